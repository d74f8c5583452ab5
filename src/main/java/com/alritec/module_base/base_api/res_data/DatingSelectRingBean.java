/*
 * Two lists from one response: the match gifts and the matched pairs, as DatingSucItemBean items.
 */
package com.alritec.module_base.base_api.res_data;

import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;
import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class DatingSelectRingBean implements java.io.Serializable {
    /**
     * Either list is null if the response has no such field.
     */
    private List<GiftItemBean> matchGiftList;
    private List<DatingSucItemBean> list;

    public List<GiftItemBean> getMatchGiftList() {
        return matchGiftList;
    }

    public List<DatingSucItemBean> getList() {
        return list;
    }
}
