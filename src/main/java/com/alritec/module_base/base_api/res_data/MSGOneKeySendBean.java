/*
 * Carries a one-key gift send message on top of what TyMsgBean holds: the sender, the gift's
 * count, number, price and total, box, type and animation, and a room id. It extends TyMsgBean and
 * implements Serializable again; its own fields have no setters. Like GiftAnimBean it keeps
 * quantity both as an int and as text, but here giftType is an int.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class MSGOneKeySendBean extends TyMsgBean implements java.io.Serializable {
    /**
     * The fromNickname/fromAvatar pair is separate from nickname/avatar; both pairs are read from
     * distinct keys.
     */
    private String fromNickname;
    /**
     * A String total beside the String giftPrice; nothing here checks the total against price
     * times count.
     */
    private String totalPrice;
    private String avatar;
    private String nickname;
    private boolean boxGift;
    /**
     * The int quantity, alongside the String count further down.
     */
    private int giftNumber;
    private String giftPrice;
    private String boxName;
    /**
     * An int here but a String in GiftAnimBean, so a value cannot be copied between the two beans
     * without converting it.
     */
    private int giftType;
    private String animationUrl;
    private String roomId;
    /**
     * The quantity as text, independent of giftNumber.
     */
    private String count;
    private int lotteryType;
    private boolean showTop;
    /**
     * A raw int code; 0 when absent.
     */
    private int type;
    private String text;
    private String fromAvatar;

    public String getFromNickname() {
        return fromNickname;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isBoxGift() {
        return boxGift;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getBoxName() {
        return boxName;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCount() {
        return count;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }
}
