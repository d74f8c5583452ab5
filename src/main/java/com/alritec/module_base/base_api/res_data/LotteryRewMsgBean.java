package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class LotteryRewMsgBean implements java.io.Serializable {
    private String rewardList;
    private int noticeType;
    private String nickname;
    private int userId;
    private String lotteryName;

    public String getRewardList() {
        return rewardList;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserId() {
        return userId;
    }

    public String getLotteryName() {
        return lotteryName;
    }
}
