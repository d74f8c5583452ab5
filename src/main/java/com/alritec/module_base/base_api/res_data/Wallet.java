/*
 * Read-only holder for one wallet entry: a creation time and an amount as longs, plus two strings
 * of text.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class Wallet implements java.io.Serializable {
    private long createTime;
    /**
     * Held as a long; a missing value parses as 0.
     */
    private long amount;
    private String text;
    private String markText;

    public long getCreateTime() {
        return createTime;
    }

    public long getAmount() {
        return amount;
    }

    public String getText() {
        return text;
    }

    public String getMarkText() {
        return markText;
    }
}
