/*
 * One matched pair: both users' ids and avatars and an svga value.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class DatingSucItemBean implements java.io.Serializable {
    /**
     * userId and toUserId are the only fields with setters, so they are the only ones code can
     * change after parsing.
     */
    private String userId;
    private String toUserId;
    /**
     * Read only through getSvga; no setter.
     */
    private String svga;
    private String avatar;
    private String toAvatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getSvga() {
        return svga;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToAvatar() {
        return toAvatar;
    }
}
