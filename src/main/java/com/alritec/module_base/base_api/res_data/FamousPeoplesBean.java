/*
 * Holds one listed person with an avatar, a nickname and an int rank position.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FamousPeoplesBean implements java.io.Serializable {
    private String avatar;
    private String nickname;
    /**
     * A missing rank key leaves 0, not a position.
     */
    private int rank;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }
}
