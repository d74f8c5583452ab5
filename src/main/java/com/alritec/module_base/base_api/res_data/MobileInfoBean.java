package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class MobileInfoBean implements java.io.Serializable {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
