package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name. A job group with its jobs; the picker shows
 * each entry's name (toString).
 */
public class JobsConfigBean implements java.io.Serializable {
    private String name;
    private String value;
    private List<ChildrenBeanX> children;

    public static class ChildrenBeanX implements java.io.Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return name;
    }
}
