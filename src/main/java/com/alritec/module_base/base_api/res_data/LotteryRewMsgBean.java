/*
 * Carries one lottery reward notice: who won, the lottery name, a notice type and a list of Reward
 * entries. The outer bean and the nested Reward are both filled by deserialization without
 * setters.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class LotteryRewMsgBean implements java.io.Serializable {
    /**
     * Null when absent; each element is a Reward holding name, quantity and value.
     */
    private List<Reward> rewardList;
    /**
     * A raw int code; 0 when missing.
     */
    private int noticeType;
    private String nickname;
    private String userId;
    private String lotteryName;

    public List<Reward> getRewardList() {
        return rewardList;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    /**
     * One prize line; quantity and rewardValue are ints, so a line's total is quantity times
     * rewardValue, for example 3 × 50 = 150.
     */
    public static class Reward implements java.io.Serializable {
        private String rewardName;
        private int quantity;
        private int rewardValue;

        public String getRewardName() {
            return rewardName;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getRewardValue() {
            return rewardValue;
        }
    }
}
