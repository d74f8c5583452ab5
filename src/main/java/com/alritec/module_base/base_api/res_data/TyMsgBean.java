/*
 * Holds one message shown on a chat-room screen for a list that has several row types. A bean
 * either wraps a received ChatRoomMessage or is filled in field by field through setters. The list
 * chooses a row layout from getItemType, which returns whatever setItemType stored, normally one
 * of the WORD_* codes. Sender getters resolve in a fixed order: the signed-in user from UserCache
 * when isSelf is set, then a non-empty local field, then a placeholder when no message is wrapped,
 * and last the wrapped message. Rich and charm levels skip the local-field step and read the
 * message through ChatExtUtil.
 */
package com.alritec.module_base.base_api.res_data;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.chat.ext.ChatExtUtil;

import app.user.UserCache;

public class TyMsgBean implements MultiItemEntity {
    /**
     * Row-type codes for getItemType are not consecutive; the codes already used are 0, 1, 3 to 9,
     * 11 to 16, 63 and 99999, so a new code must avoid all of these.
     */
    public static final int WORD_ITEM_TYPE_SYSTEM = 1; //系统信息
    public static final int WORD_ITEM_TYPE_SYSTEM_COMMON = 99999; //系统信息(打印日志消息用的)

    /**
     * Equals the initial value of itemType, so a bean whose type is never set is treated as plain
     * chat text.
     */
    public static final int WORD_ITEM_TYPE_TXT = 0;  //聊天室文本
    public static final int WORD_ITEM_TYPE_HTML = 11; //html文本
    public static final int WORD_ITEM_TYPE_GIFT = 3;  //送礼
    public static final int WORD_ITEM_TYPE_ANGLING = 63;  //钓鱼
    public static final int WORD_ITEM_TYPE_ENTER_ROOM = 5; //欢迎
    public static final int WORD_ITEM_TYPE_NOTICE = 4; //通知

    public static final int WORD_ITEM_TYPE_INVITE_MIC = 6;//邀请上麦
    public static final int WORD_ITEM_TYPE_EMOJI = 7;//发送小表情
    public static final int WORD_ITEM_TYPE_REDPACKET = 8;//发送红包
    public static final int WORD_ITEM_TYPE_GIFT_BOX = 9;//发送礼物盲盒
    public static final int WORD_ITEM_TYPE_REWARD_SJBH = 12;//射击捕鱼  免费赠送
    public static final int WORD_ONE_KEY_SEND = 13;//一键要大礼物
    public static final int WORD_FULL_TXT = 14;//满屏广播  扔鸟蛋
    public static final int WORD_ITEM_TYPE_REWARD_MFHY = 15;//满屏广播  免费欢迎

    public static final int WORD_ITEM_TYPE_REWARD_YMLY = 16;//爱心传递免费礼物

    //ext 字段统一约定，正确用法 保证扩展性
    // commonText：普通文本，assistend：助攻文本，clickable：可点击文本，跳转对应链接，可为文本及html
    //fliterGiaft:过滤礼物  freeGift:免费礼物

    private int itemType = 0;
    /**
     * Stays null when the no-argument constructor is used, and the sender getters then fall back
     * to placeholders instead of reading the message.
     */
    public ChatRoomMessage chatRoomMessage;
    /**
     * An empty string means getContent falls back to the wrapped message; any non-empty value set
     * here overrides the message text.
     */
    private String content = "";
    private String ext = "";  //commonText：普通文本，assistend：助攻文本，clickable：可点击文本，跳转对应链接，可为文本及html
    private String avatar = "";
    private String nickname = "";
    private String userId = "";
    private int publicId = 0;  //房间公屏id
    /**
     * When true, the avatar, nickname, user id and both levels come from UserCache, ignoring both
     * the local fields and the wrapped message.
     */
    private boolean isSelf;
    /**
     * Starts true, so a bean is visible unless setVisible(false) is called.
     */
    private boolean isVisible = true; //是否隐藏
    private boolean isFull = false;  //是否满屏广播
    private boolean isHistory = false;  //是否历史消息
    private String toAvatar = "";
    private String toNickname = "";
    private String toUserId = "";
    private int noticeType;
    private int  gender;
    private int  giftQuantity;
    private String lotteryName;
    private String giftName;
    private int  giftRewardValue;
    private String rewardName;
    private String iconUrl;

    private long timestamp;

    /**
     * Wraps a received message; the local fields stay empty, so the getters read from the message
     * until setters override them.
     */
    public TyMsgBean(ChatRoomMessage chatRoomMessage) {
        this.chatRoomMessage = chatRoomMessage;
    }

    /**
     * For messages built locally; without a wrapped message, each sender getter needs either
     * isSelf or a setter call to return real data.
     */
    public TyMsgBean() {
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getGiftQuantity() {
        return giftQuantity;
    }

    public void setGiftQuantity(int giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public int getGiftRewardValue() {
        return giftRewardValue;
    }

    public void setGiftRewardValue(int giftRewardValue) {
        this.giftRewardValue = giftRewardValue;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public ChatRoomMessage getChatRoomMessage() {
        return chatRoomMessage;
    }

    /**
     * Takes the first source that applies, in order: the cached user when isSelf is set, then a
     * non-empty avatar field, then the literal "avatar" when no message is wrapped, then the
     * sender avatar in the message extension; a bean made with the no-arg constructor and no
     * setters therefore returns "avatar".
     */
    public String getAvtar() {
        if (isSelf()) {
            return UserCache.getInstance().getUserInfo().getAvatar();
        }
        if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        }
        if (chatRoomMessage == null) {
            return "avatar";
        }
        return chatRoomMessage.getChatRoomMessageExtension().getSenderAvatar();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Uses the same fallback order as getAvtar, and returns the literal "nickname" when nothing is
     * set and no message is wrapped.
     */
    public String getNickName() {
        if (isSelf()) {
            return UserCache.getInstance().getUserInfo().getNickname();
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        if (chatRoomMessage == null) {
            return "nickname";
        }
        return chatRoomMessage.getChatRoomMessageExtension().getSenderNick();
    }

    /**
     * Returns "-1" for a bean that is not self, has no userId set and wraps no message; otherwise
     * it falls back to the message's sender account.
     */
    public String getUserId() {
        if (isSelf()) {
            return UserCache.getInstance().getAccount();
        }
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        if (chatRoomMessage == null) {
            return "-1";
        }
        return chatRoomMessage.getFromAccount();
    }

    /**
     * Has no isSelf step, so content for your own messages must come from the field or from the
     * wrapped message.
     */
    public String getContent() {
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        if (chatRoomMessage == null) {
            return "";
        }
        return chatRoomMessage.getContent();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * No local field or setter exists for this level, so a bean built without a message always
     * returns 0 unless isSelf is true.
     */
    public int getRichLevel() {

        if (isSelf()) {
            return UserCache.getInstance().getUserInfo().getRichLevel();
        }


        if(chatRoomMessage == null)
        {
            return 0;
        }
        return ChatExtUtil.getRichLevel(chatRoomMessage);
    }

    /**
     * Follows the same order as getRichLevel: the cached user first, then 0 when no message is
     * wrapped, then the value ChatExtUtil reads from the message.
     */
    public int getCharmLevel() {

        if (isSelf()) {
            return UserCache.getInstance().getUserInfo().getCharmLevel();
        }
        if(chatRoomMessage == null)
        {
            return 0;
        }

        return ChatExtUtil.getCharmLevel(chatRoomMessage);
    }

    public int getPublicId() {
        return publicId;
    }

    public void setPublicId(int publicId) {
        this.publicId = publicId;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
