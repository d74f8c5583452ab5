/*
 * Holds the full state of one room as a mutable bean: identity, display text, the current user's
 * rights, PK and dating progress, seats and red packets. Every accessor reads or writes its own
 * field directly, except getRemainSec and setRemainSec, which share pkNextSec with getPkNextSec
 * and setPkNextSec. Some fields have defaults (empty strings, empty lists, role 2, type 0).
 * seatList, redPackageList, channelId, title, announcement, cover, hotValue and token start null,
 * so callers must check them before use.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间信息
 */
public class RoomInfo {
    /**
     * gameId is a long while roomId and showRoomId are ints, so they are not interchangeable
     * without a cast.
     */
    private long gameId;
    private String channelId;
    private String title;
    private String announcement;
    private String background = "";
    private String cover;
    private String hotValue;
    private int category;
    private int roomId;
    private int datingStep;
    private int pkStep;
    /**
     * nextStepSec and pkNextSec are longs; pkNextSec starts at 0 and is also the value behind the
     * remain-seconds accessors.
     */
    private long nextStepSec;
    private int opType;//0 当前用户是超管 1 当前用户是家族长 2 版主  3 房主
    private int status;//0:开播 1：暂停
    private boolean like;//是否关注
    private String token;
    private boolean msgClosed;//是否禁言
    private boolean canPk;//房间能否PK
    private boolean canGame;//房间是否可以开游戏
    private int onlineCnt;//在线人数
    /**
     * seatList has no initializer, so it is null until setSeatList is called. seatCountDownList,
     * pkResult and datingSelectList start as empty lists instead.
     */
    private List<SeatListBean> seatList;//麦位列表
    private int type = 0;//0: 默认 1：版本房间 2：scream
    private boolean secret;
    private String specialId = ""; //靓号
    private int role = 2; // 1：房主 2：用户 3：版主 （在房间内是操作权限使用）
    private int pkTime;
    /**
     * Holds Integer values, so elements may be null, and unboxing a null element to int throws
     * NullPointerException.
     */
    private List<Integer> seatCountDownList = new ArrayList<>();
    private List<PkResultBean> pkResult = new ArrayList<>();
    private boolean mute;// 是否禁麦
    private String dynamicBackground = "";//动态背景
    private int pkShowId;
    private long pkNextSec = 0;
    /**
     * redPackageList also starts null, so iterating it needs a null check.
     */
    private List<RoomRedpacketBean> redPackageList;
    private List<DatingSelectListBean> datingSelectList = new ArrayList<>();
    private int datingShowId;
    private int showRoomId;

    public String getAnnouncement() {
        return announcement;
    }

    /**
     * background and dynamicBackground default to an empty string, so their getters return ""
     * rather than null when unset; cover and title have no such default.
     */
    public String getBackground() {
        return background;
    }

    public int getCategory() {
        return category;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCover() {
        return cover;
    }

    public List<DatingSelectListBean> getDatingSelectList() {
        return datingSelectList;
    }

    public int getDatingShowId() {
        return datingShowId;
    }

    public int getDatingStep() {
        return datingStep;
    }

    public String getDynamicBackground() {
        return dynamicBackground;
    }

    public long getGameId() {
        return gameId;
    }

    public String getHotValue() {
        return hotValue;
    }

    public long getNextStepSec() {
        return nextStepSec;
    }

    public int getOnlineCnt() {
        return onlineCnt;
    }

    public int getOpType() {
        return opType;
    }

    public long getPkNextSec() {
        return pkNextSec;
    }

    public List<PkResultBean> getPkResult() {
        return pkResult;
    }

    public int getPkShowId() {
        return pkShowId;
    }

    public int getPkStep() {
        return pkStep;
    }

    public int getPkTime() {
        return pkTime;
    }

    public List<RoomRedpacketBean> getRedPackageList() {
        return redPackageList;
    }

    /**
     * getRemainSec returns pkNextSec, so it always equals getPkNextSec; there is no separate
     * remainSec field.
     */
    public long getRemainSec() {
        return pkNextSec;
    }

    /**
     * getRole returns 2 until setRole is called, because of the field initializer; getType
     * likewise returns 0 until set.
     */
    public int getRole() {
        return role;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * List getters return the stored list itself, so adding or removing through the result changes
     * this object.
     */
    public List<Integer> getSeatCountDownList() {
        return seatCountDownList;
    }

    public List<SeatListBean> getSeatList() {
        return seatList;
    }

    public int getShowRoomId() {
        return showRoomId;
    }

    public String getSpecialId() {
        return specialId;
    }

    public int getStatus() {
        return status;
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

    public boolean isCanGame() {
        return canGame;
    }

    public boolean isCanPk() {
        return canPk;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isMsgClosed() {
        return msgClosed;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCanGame(boolean canGame) {
        this.canGame = canGame;
    }

    public void setCanPk(boolean canPk) {
        this.canPk = canPk;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * List setters store the given reference as is; passing null replaces the default empty list,
     * and the matching getter then returns null.
     */
    public void setDatingSelectList(List<DatingSelectListBean> datingSelectList) {
        this.datingSelectList = datingSelectList;
    }

    public void setDatingShowId(int datingShowId) {
        this.datingShowId = datingShowId;
    }

    public void setDatingStep(int datingStep) {
        this.datingStep = datingStep;
    }

    public void setDynamicBackground(String dynamicBackground) {
        this.dynamicBackground = dynamicBackground;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setHotValue(String hotValue) {
        this.hotValue = hotValue;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setMsgClosed(boolean msgClosed) {
        this.msgClosed = msgClosed;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setNextStepSec(long nextStepSec) {
        this.nextStepSec = nextStepSec;
    }

    public void setOnlineCnt(int onlineCnt) {
        this.onlineCnt = onlineCnt;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setPkNextSec(long pkNextSec) {
        this.pkNextSec = pkNextSec;
    }

    public void setPkResult(List<PkResultBean> pkResult) {
        this.pkResult = pkResult;
    }

    public void setPkShowId(int pkShowId) {
        this.pkShowId = pkShowId;
    }

    public void setPkStep(int pkStep) {
        this.pkStep = pkStep;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public void setRedPackageList(List<RoomRedpacketBean> redPackageList) {
        this.redPackageList = redPackageList;
    }

    /**
     * setRemainSec writes pkNextSec, so it overwrites anything set through setPkNextSec and the
     * reverse; for example, setPkNextSec(30) then setRemainSec(5) leaves both getters returning 5.
     */
    public void setRemainSec(long remainSec) {
        this.pkNextSec = remainSec;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSeatCountDownList(List<Integer> seatCountDownList) {
        this.seatCountDownList = seatCountDownList;
    }

    public void setSeatList(List<SeatListBean> seatList) {
        this.seatList = seatList;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public void setShowRoomId(int showRoomId) {
        this.showRoomId = showRoomId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setStatus(int status) {
        this.status = status;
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
