package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class PkResultBean implements java.io.Serializable {
    private int value;
    private List<String> avatarts;

    public int getValue() {
        return value;
    }

    public List<String> getAvatarts() {
        return avatarts;
    }
}
