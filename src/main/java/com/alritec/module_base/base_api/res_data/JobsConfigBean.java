package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class JobsConfigBean implements java.io.Serializable {
    private String children;

    public static class ChildrenBeanX implements java.io.Serializable {
    }

    public String getChildren() {
        return children;
    }
}
