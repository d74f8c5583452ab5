/*
 * Read-only holder for a gift event as the server describes it: sender and receiver names and
 * avatars, the gift's name, icon and count, a text, a type code and a room id.
 */
package com.alritec.module_base.base_api.res_data.gift;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FullGiftBean implements java.io.Serializable {
    private String iconUrl;
    /**
     * Int type code; an absent value reads as 0.
     */
    private int type;
    private String toAvatar;
    private String text;
    private String giftName;
    private String fromAvatar;
    private String fromNickname;
    /**
     * The count is a string, so arithmetic on it needs parsing first.
     */
    private String count;
    private String toNickname;
    private String roomId;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getText() {
        return text;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public String getCount() {
        return count;
    }

    public String getToNickname() {
        return toNickname;
    }

    public String getRoomId() {
        return roomId;
    }
}
