/*
 * Carries one gift-box result: the names of the gift sent and the gift received, and the received
 * count kept as a String. It has a nickname and avatar of one user, beside the nickname, avatar
 * and user id of a target user in the to* fields. Every field starts as "", so getters return ""
 * rather than null unless null is stored through a setter or deserialization.
 */
package com.alritec.module_base.base_api.res_data;

public class GiftBoxBean {
    private String receiveGiftName = "";
    /**
     * Kept as a String rather than a number, so any arithmetic on it needs parsing first.
     */
    private String receiveGiftNumber = "";
    private String sendGiftName = "";
    private String nickname = "";
    private String avatar = "";
    private String toAvatar = "";
    private String toNickname = "";
    private String toUserId = "";

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReceiveGiftName() {
        return receiveGiftName;
    }

    public String getReceiveGiftNumber() {
        return receiveGiftNumber;
    }

    public String getSendGiftName() {
        return sendGiftName;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToNickname() {
        return toNickname;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReceiveGiftName(String receiveGiftName) {
        this.receiveGiftName = receiveGiftName;
    }

    public void setReceiveGiftNumber(String receiveGiftNumber) {
        this.receiveGiftNumber = receiveGiftNumber;
    }

    public void setSendGiftName(String sendGiftName) {
        this.sendGiftName = sendGiftName;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
