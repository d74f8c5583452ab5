/*
 * Holds the withdrawal options: the saved bank and Alipay accounts, the way last withdrawn by, and
 * whether each of the two ways is shown. Each account is an AccountInfo holding its account and
 * real name.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class CashOutInfoBean implements java.io.Serializable {
    private AccountInfo bankInfo;
    private AccountInfo alipayInfo;
    /**
     * A free string, read only through its getter; no values are fixed here.
     */
    private String lastWithdrawType;
    /**
     * A field missing from the response leaves these flags false.
     */
    private boolean showBank;
    private boolean showAlipay;

    public AccountInfo getBankInfo() {
        return bankInfo;
    }

    public AccountInfo getAlipayInfo() {
        return alipayInfo;
    }

    public String getLastWithdrawType() {
        return lastWithdrawType;
    }

    public boolean isShowBank() {
        return showBank;
    }

    public boolean isShowAlipay() {
        return showAlipay;
    }

    /** The account last withdrawn to by one way. */
    public static class AccountInfo implements java.io.Serializable {
        private String realAccount;
        private String realName;

        public String getRealAccount() {
            return realAccount;
        }

        public String getRealName() {
            return realName;
        }
    }
}
