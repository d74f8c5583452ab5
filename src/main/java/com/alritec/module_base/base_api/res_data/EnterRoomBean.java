/*
 * Holds the details of a room entry notice and turns its entry effect and vehicle names into full
 * URLs by prefixing them with the dress URL prefix from the cached common config.
 */
package com.alritec.module_base.base_api.res_data;

import android.text.TextUtils;

import app.user.UserCache;

public class EnterRoomBean {
    private String entryEffect = "";//入场特效
    private String vehicle = "";//进场座驾
    private String content = "";
    private String fromAvatar = "";//头像
    private String fromNickName = "";//昵称

    public String getContent() {
        return content;
    }

    /**
     * An empty name stays empty instead of becoming a bare prefix; with prefix "P/" and
     * entryEffect "a.svga" the result is "P/a.svga". getVehicle builds its value the same way.
     */
    public String getEntryEffect() {
        if (TextUtils.isEmpty(entryEffect)) {
            return "";
        }
        return UserCache.getInstance().getCommonConfig().getDressUrlPrefix() + entryEffect;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getVehicle() {
        if (TextUtils.isEmpty(vehicle)) {
            return "";
        }
        return UserCache.getInstance().getCommonConfig().getDressUrlPrefix() + vehicle;
    }

    /**
     * True when at least one of the two is set, so an entry with only a vehicle still counts as
     * shown.
     */
    public boolean isShow() {
        return !TextUtils.isEmpty(vehicle) || !TextUtils.isEmpty(entryEffect);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEntryEffect(String entryEffect) {
        this.entryEffect = entryEffect;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
