package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class CashOutInfoBean implements java.io.Serializable {
    private String bankInfo;
    private String alipayInfo;
    private int lastWithdrawType;
    private boolean showBank;
    private boolean showAlipay;

    public String getBankInfo() {
        return bankInfo;
    }

    public String getAlipayInfo() {
        return alipayInfo;
    }

    public int getLastWithdrawType() {
        return lastWithdrawType;
    }

    public boolean isShowBank() {
        return showBank;
    }

    public boolean isShowAlipay() {
        return showAlipay;
    }
}
