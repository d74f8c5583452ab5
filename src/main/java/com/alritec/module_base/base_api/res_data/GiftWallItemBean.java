/*
 * Holds one gift shown on a gift wall: name, icon, an int count and an int price.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftWallItemBean implements java.io.Serializable {
    private int count;
    private String iconUrl;
    private String giftName;
    /**
     * An int, unlike the String prices elsewhere in this package, so it can be used directly in
     * arithmetic.
     */
    private int price;

    public int getCount() {
        return count;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getPrice() {
        return price;
    }
}
