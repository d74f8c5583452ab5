/*
 * Holder for one gift: price, id, name, icon URL and a remaining count, the only field callers can
 * change after parsing.
 */
package com.alritec.module_base.base_api.res_data.gift;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftItemBean implements java.io.Serializable {
    private int price;
    private int restCount;
    private int id;
    private String name;
    private String iconUrl;

    public int getPrice() {
        return price;
    }

    public int getRestCount() {
        return restCount;
    }

    /**
     * Lets the caller update the remaining count on this object without a new response.
     */
    public void setRestCount(int restCount) {
        this.restCount = restCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
