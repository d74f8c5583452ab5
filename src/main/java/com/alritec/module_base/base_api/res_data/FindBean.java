/*
 * Models one feed post for a list: author profile fields, post text, media URLs, counters and
 * flags, filled through setters or deserialization. getItemType maps the post's type onto the five
 * FIND_ITEM_TYPE constants so a multi-type adapter can pick a layout. It splits image posts into
 * multi-image and single-image by URL count. isSelf compares the author's userId with the user
 * held in UserCache.
 */
package com.alritec.module_base.base_api.res_data;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.user.UserCache;

/**
 * MultiItemEntity supplies the view type to BaseRecyclerViewAdapterHelper adapters; Serializable
 * lets the whole post be passed with Java serialization, for example in an Intent extra.
 */
public class FindBean implements MultiItemEntity, Serializable {
    /**
     * These values are what getItemType returns; for every type except 2 it passes the raw type
     * field through unchanged.
     */
    public static final int FIND_ITEM_TYPE_WB = 0;//文本
    public static final int FIND_ITEM_TYPE_SP = 1;
    public static final int FIND_ITEM_TYPE_MP = 2;//图片
    public static final int FIND_ITEM_TYPE_YY = 3;//语音
    /**
     * getItemType returns 4 for type-2 posts with at most one URL, besides passing through a type
     * field that already equals 4.
     */
    public static final int FIND_ITEM_TYPE_DT = 4;//单图


    private String id;
    private String nickname;
    private String avatar;
    private int gender;
    private int age;
    private int height;
    private int likeCnt;
    private int commentCnt;
    private int width;
    private boolean idcardAuth;
    private String content;
    private int type;
    private int status;
    private int feedStatus;
    private int richLevel;
    private int charmLevel;
    /**
     * Only city has an initializer, so it reads "" rather than null when never set; the other
     * object fields start null.
     */
    private String city = "";
    private String userId;
    private boolean liked;
    /**
     * Because the field is named isTop, the accessors are isTop() and setTop(boolean).
     */
    private boolean isTop;

    private String currentRoomId;
    private boolean online;

    private long createTime;

    /**
     * Its size decides between the multi-image and single-image layout in getItemType.
     */
    private List<String> urlList;

    private int sec;

    public int getAge() {
        return age;
    }


    public String getAvatar() {
        return avatar;
    }


    public int getCharmLevel() {
        return charmLevel;
    }


    public String getCity() {
        return city;
    }


    public int getCommentCnt() {
        return commentCnt;
    }


    public String getContent() {
        return content;
    }


    public long getCreateTime() {
        return createTime;
    }


    public String getCurrentRoomId() {
        return currentRoomId;
    }


    public int getFeedStatus() {
        return feedStatus;
    }


    public int getGender() {
        return gender;
    }


    public int getHeight() {
        return height;
    }


    public String getId() {
        return id;
    }

    /**
     * Type 2 with 3 URLs returns 2, and type 2 with 1 URL or none returns 4; type 3 returns 3
     * unchanged. For type 2, urlList must be non-null because size() is called on it.
     */
    @Override
    public int getItemType() {
        if (getType() == FIND_ITEM_TYPE_MP) {
            if (getUrlList().size() > 1) {
                return FIND_ITEM_TYPE_MP;
            } else {
                return FIND_ITEM_TYPE_DT;//单图
            }
        } else {
            return getType();
        }
    }

    public int getLikeCnt() {
        return likeCnt;
    }


    public String getNickname() {
        return nickname;
    }


    public int getRichLevel() {
        return richLevel;
    }


    public int getSec() {
        return sec;
    }


    public int getStatus() {
        return status;
    }


    public int getType() {
        return type;
    }


    public List<String> getUrlList() {
        return urlList;
    }


    public String getUserId() {
        return userId;
    }


    public int getWidth() {
        return width;
    }


    public boolean isIdcardAuth() {
        return idcardAuth;
    }


    public boolean isOnline() {
        return online;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Returns false when no user is cached. Otherwise userId must be non-null, since equals is
     * called on it, and the result is whether it matches the cached user's id.
     */
    public boolean isSelf() {
        if (UserCache.getInstance().getUserInfo() == null) {
            return false;
        }
        if (userId.equals(UserCache.getInstance().getUserInfo().getUserId())) {
            return true;
        } else {
            return false;
        }
    }


    public void setAge(int age) {
        this.age = age;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public void setCurrentRoomId(String currentRoomId) {
        this.currentRoomId = currentRoomId;
    }


    public void setFeedStatus(int feedStatus) {
        this.feedStatus = feedStatus;
    }


    public void setGender(int gender) {
        this.gender = gender;
    }


    public void setHeight(int height) {
        this.height = height;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setIdcardAuth(boolean idcardAuth) {
        this.idcardAuth = idcardAuth;
    }


    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public void setOnline(boolean online) {
        this.online = online;
    }


    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }


    public void setSec(int sec) {
        this.sec = sec;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public void setType(int type) {
        this.type = type;
    }


    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setWidth(int width) {
        this.width = width;
    }

}
