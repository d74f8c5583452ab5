/*
 * Mutable holder for a top notification: sender and receiver nicknames and avatars, an icon URL,
 * content text, a gift count as a string, a method name, a room id, a type code and a
 * displaySeconds value, each with a getter and setter.
 */
package com.alritec.module_base.base_api.res_data.gift;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class TopNotifyBean implements java.io.Serializable {
    private String fromUserAvatar;
    private String fromNickName;
    private String iconUrl;
    private String content;
    /**
     * Held as a string; parse it before any arithmetic.
     */
    private String giftCount;
    /**
     * A plain string; nothing in this class acts on it or maps it to a method.
     */
    private String methodName;
    private String toNickName;
    private String roomId;
    /**
     * Both ints read as 0 when the response omits them; a zero displaySeconds is passed on as is,
     * with no default here.
     */
    private int type;
    private int displaySeconds;
    private String toUserAvatar;

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDisplaySeconds() {
        return displaySeconds;
    }

    /**
     * No range check: zero or negative values are stored as given.
     */
    public void setDisplaySeconds(int displaySeconds) {
        this.displaySeconds = displaySeconds;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }
}
