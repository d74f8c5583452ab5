/*
 * One entry of a charm value list: a user's numeric id, shown id, avatar, nickname and charm
 * value.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class CharmValueListItem implements java.io.Serializable {
    private int userId;
    private String avatar;
    private String nickname;
    /**
     * The charm value is a String, so sorting or arithmetic needs it parsed first.
     */
    private String charmValue;
    /**
     * The shown id is separate from the numeric userId.
     */
    private String showUserId;

    public int getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCharmValue() {
        return charmValue;
    }

    public String getShowUserId() {
        return showUserId;
    }
}
