package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class PwdInfoBean implements java.io.Serializable {
    private boolean hasPassword;

    public boolean isHasPassword() {
        return hasPassword;
    }
}
