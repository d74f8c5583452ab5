/*
 * Holds a gift list and a selected gift, which is kept apart and never checked against the list.
 */
package com.alritec.module_base.base_api.res_data.gift;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftListInfo implements java.io.Serializable {
    private List<GiftItemBean> list;
    private GiftItemBean selectedGift;

    public List<GiftItemBean> getList() {
        return list;
    }

    public GiftItemBean getSelectedGift() {
        return selectedGift;
    }

    public void setSelectedGift(GiftItemBean selectedGift) {
        this.selectedGift = selectedGift;
    }

    public void resetGiftList() {
        // Swaps in a fresh empty ArrayList, so code still holding the old list keeps its items.
        list = new java.util.ArrayList<>();
    }

    public void saveGiftList(List<GiftItemBean> gifts) {
        list = gifts;
    }
}
