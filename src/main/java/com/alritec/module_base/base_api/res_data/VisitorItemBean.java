/*
 * Read-only holder for one visitor entry: an integer user id, a separate string id, a nickname and
 * an avatar.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class VisitorItemBean implements java.io.Serializable {
    /**
     * Numeric, unlike showUserId, so it reads as 0 when the response omits it.
     */
    private int userId;
    private String showUserId;
    private String nickname;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public String getShowUserId() {
        return showUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
