package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class AccountInfoBean implements java.io.Serializable {
    private String coin;
    private int cash;

    public String getCoin() {
        return coin;
    }

    public int getCash() {
        return cash;
    }
}
