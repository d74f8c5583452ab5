/*
 * Carries app-wide configuration values and moves them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the ten fields in the same order: six
 * strings, an int, a string list and two booleans encoded as ints. Any new field has to be added
 * at the same position in both. The no-argument constructor keeps the field initializers as
 * defaults, for example an empty notify channel and the dress URL prefix from AppConstants.
 */
package com.alritec.module_base.base_api.res_data;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

import app.common2.AppConstants;

public class ConfigBean implements Parcelable {
    private String notifyChannel = "";// 通知 APP 渠道
    private String welcomeMsg = "官方倡导绿色互动，请勿发布违法、低俗、暴力、广告等内容，禁止违规交易，违规者将被封禁账号。";// 入群消息
    private String dressUrlPrefix = AppConstants.DRESS_URL_PREFIX;// 装备链接
    private String serviceQq = "";// 联系客服QQ
    private String roomNoticeMsg = "";
    private String serviceUserId = "";// 联系客服ID
    private int isGrey = 0x00;//是否灰度上线（1：是；0：否）
    private List<String> greetWordList = new ArrayList<>();//打招呼内容列表
    /**
     * Neither boolean has an initializer, so both start false.
     */
    private boolean canSendRedPackage;
    private boolean showLotteryFloatingScreen;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notifyChannel);
        dest.writeString(welcomeMsg);
        dest.writeString(dressUrlPrefix);
        dest.writeString(serviceQq);
        dest.writeString(roomNoticeMsg);
        dest.writeString(serviceUserId);
        dest.writeInt(isGrey);
        dest.writeStringList(greetWordList);
        // Each boolean goes into the parcel as the int 1 or 0; the constructor turns it back by
        // testing for exactly 1.
        if (canSendRedPackage) dest.writeInt(1);
        else dest.writeInt(0);
        if (this.isShowLotteryFloatingScreen()) dest.writeInt(1);
        else dest.writeInt(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a ConfigBean from a parcel, for example one read back from an Intent
     * extra or Bundle, by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<ConfigBean> CREATOR = new Parcelable.Creator<ConfigBean>() {
        public ConfigBean createFromParcel(Parcel in) {
            return new ConfigBean(in);
        }

        public ConfigBean[] newArray(int size) {
            return new ConfigBean[size];
        }
    };

    public ConfigBean(Parcel in) {
        notifyChannel = in.readString();
        welcomeMsg = in.readString();
        dressUrlPrefix = in.readString();
        serviceQq = in.readString();
        roomNoticeMsg = in.readString();
        serviceUserId = in.readString();
        isGrey = in.readInt();
        // readStringList fills the list the field initializer already created, because
        // initializers run before this constructor body; without that list there would be nowhere
        // to put the entries.
        in.readStringList(greetWordList);
        canSendRedPackage = in.readInt() == 1;
        showLotteryFloatingScreen = in.readInt() == 1;
    }

    /** All fields at their defaults (Gson fills a bean made this way). */
    public ConfigBean() {
    }

    /**
     * Sets only five fields; room notice, grey flag, greet words and the two booleans keep their
     * initializer values ("", 0, an empty list, false).
     */
    public ConfigBean(String notifyChannel, String welcomeMSg, String dressUrlPrefix, String serviceQQ,
                      String serviceUserId) {
        this.notifyChannel = notifyChannel;
        this.welcomeMsg = welcomeMSg;
        this.dressUrlPrefix = dressUrlPrefix;
        this.serviceQq = serviceQQ;
        this.serviceUserId = serviceUserId;
    }

    public String getDressUrlPrefix() {
        return dressUrlPrefix;
    }

    public List<String> getGreetWordList() {
        return greetWordList;
    }

    public int getIsGrey() {
        return isGrey;
    }

    public String getNotifyChannel() {
        return notifyChannel;
    }

    public String getRoomNoticeMsg() {
        return roomNoticeMsg;
    }

    public String getServiceQQ() {
        return serviceQq;
    }

    public String getServiceUserId() {
        return serviceUserId;
    }

    /**
     * The getter and setter use the mixed-case name welcomeMSg while the field is welcomeMsg;
     * callers must use these names.
     */
    public String getWelcomeMSg() {
        return welcomeMsg;
    }

    public boolean isCanSendRedPackage() {
        return canSendRedPackage;
    }

    public boolean isShowLotteryFloatingScreen() {
        return showLotteryFloatingScreen;
    }

    public void setCanSendRedPackage(boolean canSendRedPackage) {
        this.canSendRedPackage = canSendRedPackage;
    }

    public void setDressUrlPrefix(String dressUrlPrefix) {
        this.dressUrlPrefix = dressUrlPrefix;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setGreetWordList(List<String> greetWordList) {
        this.greetWordList = greetWordList;
    }

    public void setIsGrey(int isGrey) {
        this.isGrey = isGrey;
    }

    public void setNotifyChannel(String notifyChannel) {
        this.notifyChannel = notifyChannel;
    }

    public void setRoomNoticeMsg(String roomNoticeMsg) {
        this.roomNoticeMsg = roomNoticeMsg;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQq = serviceQQ;
    }

    public void setServiceUserId(String serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public void setShowLotteryFloatingScreen(boolean showLotteryFloatingScreen) {
        this.showLotteryFloatingScreen = showLotteryFloatingScreen;
    }

    public void setWelcomeMSg(String welcomeMSg) {
        this.welcomeMsg = welcomeMSg;
    }
}
