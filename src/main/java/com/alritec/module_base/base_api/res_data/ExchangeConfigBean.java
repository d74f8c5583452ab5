package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class ExchangeConfigBean implements java.io.Serializable {
    private int cash;
    private List<ExchangeItemBean> toCoinConfig;

    public int getCash() {
        return cash;
    }

    public List<ExchangeItemBean> getToCoinConfig() {
        return toCoinConfig;
    }
}
