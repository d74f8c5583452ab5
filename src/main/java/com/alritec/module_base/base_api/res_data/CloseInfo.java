/*
 * Summary data of a closed item: cover, title, open time and turnover, read only through getters.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class CloseInfo implements java.io.Serializable {
    private String cover;
    private String title;
    /**
     * The only number here; the unit isn't given in this class.
     */
    private int openTime;
    /**
     * Turnover is kept as the string received.
     */
    private String turnover;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public int getOpenTime() {
        return openTime;
    }

    public String getTurnover() {
        return turnover;
    }
}
