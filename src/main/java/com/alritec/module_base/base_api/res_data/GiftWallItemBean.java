package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftWallItemBean implements java.io.Serializable {
    private String count;
    private String iconUrl;
    private String giftName;
    private int price;

    public String getCount() {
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
