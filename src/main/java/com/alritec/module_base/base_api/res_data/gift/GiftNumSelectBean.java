/*
 * Mutable pair of strings: num, a count held as text that must be parsed before use as a number,
 * and des, each with a getter and setter.
 */
package com.alritec.module_base.base_api.res_data.gift;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftNumSelectBean implements java.io.Serializable {
    private String num;
    private String des;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
