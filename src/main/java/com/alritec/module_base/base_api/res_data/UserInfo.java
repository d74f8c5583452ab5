/*
 * Carries a user's profile as a plain bean with getters and setters: identity, avatar, location,
 * age, levels, social counters, and current room and family links. It can also pass between
 * Android components as a Parcelable. Only some of its fields go through the parcel. writeToParcel
 * writes 21 values in a fixed order, and the Parcel constructor reads them back in that same
 * order. Every other field in the rebuilt copy keeps its declared initial value. Both parcel
 * methods are marked as needing API level Q or later, so callers on older devices must guard those
 * calls.
 */
package com.alritec.module_base.base_api.res_data;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Parcelable {
    private String avatar = "";
    private String city = "";

    public String getHeadFrame() {
        return headFrame;
    }

    private String nickname = "";
    private String signature = "";
    /**
     * Has no initializer, so it is null until it is set or unparceled, unlike nickname and avatar,
     * which start as empty strings.
     */
    private String userId;

    public String getUserType() {
        return userType;
    }

    public String getSpecialId() {
        return specialId;
    }

    private int richLevel;
    private int gender;
    private int charmLevel;
    private int age;
    private int provinceCode;
    private String backgroundImg;
    private String currentFamilyCover;
    private int currentFamilyId;
    private String province;
    private int cityCode;
    private String showUserId;
    private int nobleLevel;
    /**
     * Starts as an empty list. setPhotoList stores the caller's list reference itself and accepts
     * null. The list is not written to the parcel, so a copy rebuilt from a parcel has an empty
     * list again.
     */
    private List<String> photoList = new ArrayList<>();
    private String birthday;
    private String currentRoomId;
    private String currentRoomCover = "";
    private String currentFamilyHotValue;
    private String label;
    /**
     * Travels through the parcel as an int, 1 for true and 0 for false.
     */
    private boolean idcardAuth;
    private int height = 0;
    private String job = "";
    private int newVisitorCnt;
    private int visitorCnt;
    private int fansCnt;
    private int focusCnt;
    private int friendCnt;
    private int voiceSec;

    private int jobCode;

    private String specialId = "";
    private String userType = "";
    /**
     * Each instance gets its own new FeedProfileBean. It is not parceled, so an unparceled copy
     * holds a fresh empty one.
     */
    private FeedProfileBean feedProfile = new FeedProfileBean();

    public String getCurrentFamilyTitle() {
        return currentFamilyTitle;
    }

    /**
     * These strings start empty rather than null and are not parceled; an unparceled copy has ""
     * for each of them.
     */
    private String headFrame = "";
    private String currentRoomTitle = "";
    private String currentFamilyTitle = "";

    public String getCurrentRoomTitle() {
        return currentRoomTitle;
    }
    private String voiceUrl = "";
    public String getVoiceUrl() {
        return voiceUrl;
    }

    public FeedProfileBean getFeedProfile() {
        return feedProfile;
    }

    public void setFeedProfile(FeedProfileBean feedProfile) {
        this.feedProfile = feedProfile;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }


    public void setHeadFrame(String headFrame) {
        this.headFrame = headFrame;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getCurrentRoomCover() {
        return currentRoomCover;
    }

    public void setCurrentRoomCover(String currentRoomCover) {
        this.currentRoomCover = currentRoomCover;
    }

    public String getCurrentFamilyHotValue() {
        return currentFamilyHotValue;
    }

    public void setCurrentFamilyHotValue(String currentFamilyHotValue) {
        this.currentFamilyHotValue = currentFamilyHotValue;
    }

    public String getShowUserId() {
        return showUserId;
    }

    public void setShowUserId(String showUserId) {
        this.showUserId = showUserId;
    }
    public int getFansCnt() {
        return fansCnt;
    }

    public void setFansCnt(int fansCnt) {
        this.fansCnt = fansCnt;
    }

    public int getFocusCnt() {
        return focusCnt;
    }

    public void setFocusCnt(int focusCnt) {
        this.focusCnt = focusCnt;
    }

    public int getFriendCnt() {
        return friendCnt;
    }

    public void setFriendCnt(int friendCnt) {
        this.friendCnt = friendCnt;
    }

    public int getNewVisitorCnt() {
        return newVisitorCnt;
    }

    public void setNewVisitorCnt(int newVisitorCnt) {
        this.newVisitorCnt = newVisitorCnt;
    }

    public int getVisitorCnt() {
        return visitorCnt;
    }

    public void setVisitorCnt(int visitorCnt) {
        this.visitorCnt = visitorCnt;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getJobCode() {
        return jobCode;
    }

    public void setJobCode(int jobCode) {
        this.jobCode = jobCode;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isIdcardAuth() {
        return idcardAuth;
    }

    public void setIdcardAuth(boolean idcardAuth) {
        this.idcardAuth = idcardAuth;
    }

    public int getVoiceSec() {
        return voiceSec;
    }

    public void setVoiceSec(int voiceSec) {
        this.voiceSec = voiceSec;
    }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public String getAvatar() {
        return avatar;
    }

    public String getCurrentRoomId() {
        return currentRoomId;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getCurrentFamilyCover() {
        return currentFamilyCover;
    }

    public int getCurrentFamilyId() {
        return currentFamilyId;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCurrentRoomId(String currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public void setCurrentFamilyId(int currentFamilyId) {
        this.currentFamilyId = currentFamilyId;
    }

    public void setCurrentFamilyCover(String currentFamilyCover) {
        this.currentFamilyCover = currentFamilyCover;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    public String getCity() {
        return city;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
    /**
     * Reads the values in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so adding, removing or moving one read without the matching write shifts every later
     * value. For example, dropping the read of cityCode would put the written gender into
     * cityCode, and nickname would then be read where an int was written. Field initializers run
     * before this body, so unparceled fields not listed here keep their declared defaults.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public UserInfo(Parcel in) {
        age = in.readInt();
        avatar = in.readString();
        birthday = in.readString();
        city = in.readString();
        cityCode = in.readInt();
        gender = in.readInt();
        nickname = in.readString();
        province = in.readString();
        provinceCode = in.readInt();
        signature = in.readString();
        // May set userId, or any string read here, to null if null was written.
        userId = in.readString();
        richLevel = in.readInt();
        charmLevel = in.readInt();
        currentRoomId = in.readString();
        height = in.readInt();
        job = in.readString();
        jobCode = in.readInt();
        fansCnt = in.readInt();
        focusCnt = in.readInt();
        friendCnt = in.readInt();
        // Only the value 1 gives true; any other int, including a stray value from a misaligned
        // read, gives false.
        idcardAuth = in.readInt() == 1;
    }

    /**
     * Android finds this creator through the public static field named CREATOR when it rebuilds
     * UserInfo objects and arrays from a parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which the parcel code then
            // fills one element at a time.
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the flattened data holds no file descriptors.
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor. Any field added here must be read
     * at the same position there, with the same int or string type. The flags argument is not
     * used.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeString(avatar);
        dest.writeString(birthday);
        dest.writeString(city);
        dest.writeInt(cityCode);
        dest.writeInt(gender);
        dest.writeString(nickname);
        dest.writeString(province);
        dest.writeInt(provinceCode);
        dest.writeString(signature);
        dest.writeString(userId);
        dest.writeInt(richLevel);
        dest.writeInt(charmLevel);
        dest.writeString(currentRoomId);
        dest.writeInt(height);
        dest.writeString(job);
        dest.writeInt(jobCode);
        dest.writeInt(fansCnt);
        dest.writeInt(focusCnt);
        dest.writeInt(friendCnt);
        // Written as 1 or 0 so that the reader's comparison with 1 restores the boolean exactly.
        if (idcardAuth) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Leaves every field at its declared initial value. avatar, city, nickname, signature, job,
     * currentRoomCover, headFrame, specialId, userType, voiceUrl and both titles are "". userId,
     * birthday, province, label, showUserId and the other uninitialized strings are null, and the
     * numbers are 0.
     */
    public UserInfo() {
    }
}
