/*
 * Groups gifts under one category: an int type, a display name and a list of GiftItemBean entries.
 */
package com.alritec.module_base.base_api.res_data;

import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;
import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftTypeItemBean implements java.io.Serializable {
    private int type;
    /**
     * Null when the response omits the key, so a caller should check it before iterating.
     */
    private List<GiftItemBean> list;
    private String typeName;

    public int getType() {
        return type;
    }

    public List<GiftItemBean> getList() {
        return list;
    }

    public String getTypeName() {
        return typeName;
    }
}
