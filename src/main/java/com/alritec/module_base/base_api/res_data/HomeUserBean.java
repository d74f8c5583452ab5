/*
 * Holds one user card for a home list: profile text and avatar, a voice clip url and its length, a
 * room id, online state, gender, age and a corner mark.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class HomeUserBean implements java.io.Serializable {
    private String avatar;
    private String nickname;
    /**
     * The voice url and voiceSec arrive separately, so a non-null url can come with voiceSec 0.
     */
    private String voiceUrl;
    private String signature;
    /**
     * Seconds as an int; an absent key gives 0.
     */
    private int voiceSec;
    /**
     * A String room id; null when the key is absent.
     */
    private String roomId;
    private int userId;
    /**
     * Defaults to false when the response omits the key.
     */
    private boolean online;
    /**
     * A raw int code with no constants defined here.
     */
    private int gender;
    private int age;
    /**
     * Text for a badge; null when absent.
     */
    private String cornerMark;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getSignature() {
        return signature;
    }

    public int getVoiceSec() {
        return voiceSec;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getCornerMark() {
        return cornerMark;
    }
}
