/*
 * Holds one selectable height option as a name/value pair; unlike most beans here both fields have
 * setters, so code can also build it.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class HeightConfigBean implements java.io.Serializable {
    /**
     * The int value beside the display name; it is 0 if never set.
     */
    private int value;
    private String name;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
