/*
 * Carries one lottery win notice: the winner's avatar and nickname, the gift's name, icon, count
 * and price, a room id, the lottery type and name, and a showTop flag.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class LotteryRewardMsgBean implements java.io.Serializable {
    private String avatar;
    private String nickname;
    private String iconUrl;
    private String giftName;
    /**
     * The count comes as a String, as in GiftAnimBean, and needs parsing before any arithmetic.
     */
    private String count;
    private String roomId;
    /**
     * A raw int code, 0 when absent, kept with lotteryName.
     */
    private int lotteryType;
    private String lotteryName;
    /**
     * A String price.
     */
    private String giftPrice;
    /**
     * Defaults to false when the notice omits the key.
     */
    private boolean showTop;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getCount() {
        return count;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public boolean isShowTop() {
        return showTop;
    }
}
