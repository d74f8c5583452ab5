package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class ExchangeItemBean implements java.io.Serializable {
    private String targetValue;
    private String itemId;
    private boolean selected;

    public String getTargetValue() {
        return targetValue;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
