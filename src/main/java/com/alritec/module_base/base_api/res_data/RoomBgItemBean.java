/*
 * Holds one room background choice with its url and a selected flag; both have setters, so a
 * picker can mark the current choice.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RoomBgItemBean implements java.io.Serializable {
    /**
     * A local UI flag that defaults to false; setting it on one item does not clear the others.
     */
    private boolean selected;
    private String url;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
