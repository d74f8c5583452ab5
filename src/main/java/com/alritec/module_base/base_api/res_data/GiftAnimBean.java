/*
 * Carries one gift event with its sender, receiver, gift, price, box, lottery and display fields,
 * as parsed from a message. All twenty-five fields are set by deserialization and have no setters.
 * Several facts come twice in different forms, such as giftNumber as an int and count as a String,
 * and avatar/nickname beside fromAvatar/fromNickname. A caller has to pick the field the sending
 * side actually fills, because a missing key leaves null, 0 or false.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftAnimBean implements java.io.Serializable {
    /**
     * The receiver and sender ids are Strings, while some other beans here use int userIds.
     */
    private String toUserId;
    private String userId;
    private String iconUrl;
    private String giftId;
    private String giftName;
    /**
     * The int quantity, kept beside the String count field below.
     */
    private int giftNumber;
    private String avatar;
    private String nickname;
    private String toNickname;
    /**
     * Defaults to false when the message omits the key.
     */
    private boolean needAnim;
    /**
     * boxGift and boxName arrive as separate keys, so boxName can be null even when this is true.
     */
    private boolean boxGift;
    /**
     * A String price; parse it before doing any arithmetic.
     */
    private String giftPrice;
    private String boxName;
    /**
     * A String here, while MSGOneKeySendBean holds giftType as an int, so the two are not
     * interchangeable.
     */
    private String giftType;
    private String animationUrl;
    private String roomId;
    /**
     * The quantity as text, separate from giftNumber; the two are not checked against each other.
     */
    private String count;
    /**
     * A raw int code that is 0 when absent; it pairs with lotteryName.
     */
    private int lotteryType;
    private String lotteryName;
    private boolean showTop;
    /**
     * A raw int code with no constants defined here.
     */
    private int type;
    private String toAvatar;
    private String text;
    /**
     * fromAvatar and fromNickname are distinct keys from avatar and nickname; either pair may be
     * empty depending on the message.
     */
    private String fromAvatar;
    private String fromNickname;

    public String getToUserId() {
        return toUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToNickname() {
        return toNickname;
    }

    public boolean isNeedAnim() {
        return needAnim;
    }

    public boolean isBoxGift() {
        return boxGift;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getGiftType() {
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

    public String getLotteryName() {
        return lotteryName;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public int getType() {
        return type;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getText() {
        return text;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNickname() {
        return fromNickname;
    }
}
