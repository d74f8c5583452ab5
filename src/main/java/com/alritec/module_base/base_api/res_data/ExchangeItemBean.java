/*
 * One exchange option: a target value, an item id and a selection flag.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class ExchangeItemBean implements java.io.Serializable {
    private int targetValue;
    private int itemId;
    /**
     * The only field with a setter, so it can change after parsing; it is false when the response
     * has none.
     */
    private boolean selected;

    public int getTargetValue() {
        return targetValue;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
