/*
 * Read-only holder for a gift catalogue reply: a list of gift type items and a coin value kept as
 * a string.
 */
package com.alritec.module_base.base_api.res_data.gift;

import com.alritec.module_base.base_api.res_data.GiftTypeItemBean;
import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class AllGiftBean implements java.io.Serializable {
    private List<GiftTypeItemBean> list;
    private String coin;

    public List<GiftTypeItemBean> getList() {
        return list;
    }

    public String getCoin() {
        return coin;
    }
}
