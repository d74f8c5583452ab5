/*
 * Mutable holder for a gift message: gift id, name, count and icon, the sender's avatar and
 * nickname, and the receiver's name and id, each with a getter and setter.
 */
package com.alritec.module_base.base_api.res_data.gift;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftMsgBean implements java.io.Serializable {
    private String giftId;
    private String giftname;
    /**
     * Number of gifts as an int; it reads as 0 when absent.
     */
    private int giftNum;
    private String giftIcon;
    /**
     * Keep the field name as spelled here; Gson matches JSON keys to it by name, so renaming it
     * changes which key fills it.
     */
    private String avter;
    private String nickname;
    private String toUserName;
    /**
     * An int, unlike the string giftId; an absent value reads as 0.
     */
    private int toUserId;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getAvter() {
        return avter;
    }

    public void setAvter(String avter) {
        this.avter = avter;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
}
