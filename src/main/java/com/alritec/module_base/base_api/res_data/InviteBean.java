package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class InviteBean implements java.io.Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
