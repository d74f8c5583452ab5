package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class UserCheck implements java.io.Serializable {
    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public CharSequence getMessage() {
        return message;
    }
}
