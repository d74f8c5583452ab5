/*
 * Describes one mic seat in a room: who sits there, their display data, and the seat's lock, mute
 * and PK state. Two comparison methods let callers decide whether a seat changed: isEqule checks a
 * fixed set of fields for equality, and isOnlyCharmValueChange reports a change confined to
 * charmValue. The public fields isPlaying, stateDesc, totalScore, isCaptain and isShowTotalScore
 * have no accessors and are ignored by both comparisons.
 */
package com.alritec.module_base.base_api.res_data;

public class SeatListBean {
    private String avatar = "";
    private int charmValue;
    private int gender;
    private String hf = "";
    private int level;
    private boolean locked;
    private boolean mute;
    private String nickname = "";
    private int seatIndex; // 从 0 开始
    private boolean isSelected;
    private boolean bossSeat; // 是否是老板坑位
    /*   标签   0：空麦位 1：正常用户 锁麦 2：机器人 (如果是机器人, 人数也要加 1)*/
    private int type;
    private String userId = "";
    private boolean micSpeaking;
    private boolean pkMVP;
    /**
     * These public fields are read and written directly, with no getters or setters; stateDesc and
     * totalScore start null.
     */
    public boolean isPlaying;
    public String stateDesc;
    public String totalScore;
    public boolean isCaptain;
    public boolean isShowTotalScore;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public int getGender() {
        return gender;
    }

    public String getHf() {
        return hf;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBossSeat() {
        return bossSeat;
    }

    /**
     * Returns true only when all twelve listed fields match; hf, micSpeaking, pkMVP and the public
     * fields are not compared, so a change in them alone still yields true. The item's userId,
     * nickname and avatar must be non-null because equals is called on them, though this object's
     * own values may be null.
     */
    public boolean isEqule(SeatListBean item) {
        if (item == null) return false;
        return item.getUserId().equals(this.userId)
                && item.isLocked() == this.locked
                && item.isMute() == this.mute
                && item.getNickname().equals(this.nickname)
                && item.getGender() == this.gender
                && item.getAvatar().equals(this.avatar)
                && item.getType() == this.type
                && item.getLevel() == this.level
                && item.getCharmValue() == this.charmValue
                && item.isSelected() == this.isSelected
                && item.getSeatIndex() == this.seatIndex
                && item.isBossSeat() == this.bossSeat;

    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isMicSpeaking() {
        return micSpeaking;
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Returns true when userId, lock, mute, nickname, gender, avatar, type, level, selection,
     * seatIndex and hf all match but charmValue differs. For example, two seats alike except
     * charmValue 10 versus 15 give true, while an equal charmValue gives false. bossSeat is not
     * compared here, and the non-null rule for the item's strings extends to hf.
     */
    public boolean isOnlyCharmValueChange(SeatListBean item) {
        if (item == null) return false;
        return item.getUserId().equals(this.userId)
                && item.isLocked() == this.locked
                && item.isMute() == this.mute
                && item.getNickname().equals(this.nickname)
                && item.getGender() == this.gender
                && item.getAvatar().equals(this.avatar)
                && item.getType() == this.type
                && item.getLevel() == this.level
                && item.isSelected() == this.isSelected
                && item.getSeatIndex() == this.seatIndex
                && item.getHf().equals(this.hf)
                && item.getCharmValue() != this.charmValue;

    }

    public boolean isPkMVP() {
        return pkMVP;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBossSeat(boolean bossSeat) {
        this.bossSeat = bossSeat;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHf(String hf) {
        this.hf = hf;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMicSpeaking(boolean micSpeaking) {
        this.micSpeaking = micSpeaking;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPkMVP(boolean pkMVP) {
        this.pkMVP = pkMVP;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
