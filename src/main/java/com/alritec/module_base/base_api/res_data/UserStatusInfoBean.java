package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class UserStatusInfoBean implements java.io.Serializable {
    private String name;
    private String idcard;

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }
}
