/*
 * Holds one row of gift history: a nickname, the item name, count and icon, an amount and a
 * creation time.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftHistroyBean implements java.io.Serializable {
    private String nickname;
    private String itemName;
    private int itemCount;
    /**
     * The amount is a String while itemCount is an int, so totals need a parse.
     */
    private String amount;
    /**
     * A long timestamp; it is 0 when the key is absent.
     */
    private long createTime;
    private String iconUrl;

    public String getNickname() {
        return nickname;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
