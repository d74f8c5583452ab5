/*
 * Holds one person's result from opening a red packet: avatar, nickname, the amount opened and a
 * best-luck flag.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RedPackRevDetailBean implements java.io.Serializable {
    private String avatar;
    private String nickname;
    /**
     * The amount is a String, so sums need a parse first.
     */
    private String openCoin;
    /**
     * False when the key is absent.
     */
    private boolean bestLuck;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenCoin() {
        return openCoin;
    }

    public boolean isBestLuck() {
        return bestLuck;
    }
}
