/*
 * Describes one room as an entry in a room list: title, cover, owner name, online count and
 * avatars, tags and status. Each getter returns its field unchanged except getHotValue, which
 * passes the stored string through UserIdCodec.format. Unlike RoomInfo, roomId and showRoomId are
 * strings here. Most string fields default to an empty string, while announcement, channelId,
 * cover, roomId, showRoomId, title and token start null.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.ArrayList;
import java.util.List;

import app.common.UserIdCodec;

public class RoomItemInfo {
    private String announcement;
    private int category;
    private String channelId;
    private String cover;
    /**
     * Starts as an empty list, so getOnlineAvatarList returns null only if setOnlineAvatarList was
     * given null.
     */
    private List<String> onlineAvatarList = new ArrayList<>();
    private int onlineCnt;
    private String roomId;
    private String roomFrame = "";
    private boolean secret;
    private String showRoomId;
    private int status;
    private String title;
    private String token;
    private int type;
    private String hotValue = "";
    private String specialId = "";
    private String tagUrl = "";
    private String cornerMark = ""; //角标
    private String ownerNickname = "";

    public String getAnnouncement() {
        return announcement;
    }

    public int getCategory() {
        return category;
    }

    public String getChannelId() {
        return channelId;
    }


    public String getCornerMark() {
        return cornerMark;
    }

    public String getCover() {
        return cover;
    }

    /**
     * The stored hotValue (default empty string) is not returned directly: the result is whatever
     * UserIdCodec.format gives for it, so setHotValue(x) followed by getHotValue() need not return
     * x.
     */
    public String getHotValue() {
        return UserIdCodec.format(hotValue);
    }


    /**
     * 坑位（麦位）的住户头像
     */
    public List<String> getOnlineAvatarList() {
        return onlineAvatarList;
    }

    /**
     * 当前在线人数
     */
    public int getOnlineCnt() {
        return onlineCnt;
    }

    /**
     * 房主名称
     */
    public String getOwnerNickname() {
        return ownerNickname;
    }


    public String getRoomFrame() {
        return roomFrame;
    }

    public String getRoomId() {
        return roomId;
    }


    public String getShowRoomId() {
        return showRoomId;
    }

    public String getSpecialId() {
        return specialId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * tag2Url is declared among the accessors rather than with the other fields, but it is an
     * ordinary private field defaulting to an empty string.
     */
    private String tag2Url = "";

    public String getTag2Url() {
        return tag2Url;
    }

    public String getTagUrl() {
        return tagUrl;
    }


    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Stores the raw value; formatting happens only on read, each time getHotValue is called.
     */
    public void setHotValue(String hotValue) {
        this.hotValue = hotValue;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getOnlineAvatarList.
     */
    public void setOnlineAvatarList(List<String> onlineAvatarList) {
        this.onlineAvatarList = onlineAvatarList;
    }

    public void setOnlineCnt(int onlineCnt) {
        this.onlineCnt = onlineCnt;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setRoomFrame(String roomFrame) {
        this.roomFrame = roomFrame;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public void setShowRoomId(String showRoomId) {
        this.showRoomId = showRoomId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag2Url(String tag2Url) {
        this.tag2Url = tag2Url;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }
}
