/*
 * Holds one full-text message. It has the sender's id, nickname, avatar and gender, the text plus
 * an ext string, and whether the sender is in a room and which room. It also has fresh and
 * headline flags and a long timestamp. It is plain data with getters, setters and a toString, and
 * no logic.
 */
package com.alritec.module_base.base_api.res_data;

public class MsgFullTxtBean {

    /**
     * A numeric int id, unlike the String userId.
     */
    private int id;
    private boolean inRoom;
    private int gender;
    /**
     * The object fields have no initializer, so nickname, userId, avatar, text and ext are null
     * until set.
     */
    private String nickname;
    private String userId;
    private String avatar;
    private String text;
    /**
     * Kept as a raw String; nothing here parses it.
     */
    private String ext;
    private boolean fresh;
    private boolean headline;
    /**
     * An int, whereas FindBean keeps its current room id as a String; moving between them needs
     * String.valueOf or Integer.parseInt.
     */
    private int roomId;
    private long timestamp;

    public String getAvatar() {
        return avatar;
    }

    public String getExt() {
        return ext;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFresh() {
        return fresh;
    }

    public boolean isHeadline() {
        return headline;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadline(boolean headline) {
        this.headline = headline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves out id, userId and ext, so two messages from different users with the same remaining
     * fields print alike.
     */
    @Override
    public String toString() {
        return "MsgFullTxtBean{" +
                "inRoom=" + inRoom +
                ", gender=" + gender +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", text='" + text + '\'' +
                ", fresh=" + fresh +
                ", headline=" + headline +
                ", roomId=" + roomId +
                ", timestamp=" + timestamp +
                '}';
    }
}
