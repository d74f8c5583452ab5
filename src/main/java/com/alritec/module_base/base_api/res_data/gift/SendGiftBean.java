package com.alritec.module_base.base_api.res_data.gift;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class SendGiftBean implements java.io.Serializable {
    private String remainderCoin;

    public String getRemainderCoin() {
        return remainderCoin;
    }
}
