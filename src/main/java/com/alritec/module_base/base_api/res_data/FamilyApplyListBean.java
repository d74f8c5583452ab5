/*
 * Holds one family join request as read from a response: a nickname, an avatar, a description, an
 * id and a dealResult code. There are no setters, so the fields are set by deserialization.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FamilyApplyListBean implements java.io.Serializable {
    private String nickname;
    /**
     * A raw int code with no constants defined here; a response that omits the key leaves it 0.
     */
    private int dealResult;
    private String desc;
    private String avatar;
    private int id;

    public String getNickname() {
        return nickname;
    }

    public int getDealResult() {
        return dealResult;
    }

    public String getDesc() {
        return desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }
}
