/*
 * Holds a lottery account snapshot. It has a coin balance, times, a current and maximum cost, and
 * a second current/maximum cost pair tied to the switch flag. It also has a list of History
 * entries, each recording a count, gift name and nickname. All fields are plain data with getters
 * and setters and no logic.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetLotteryAccountBean {
    private int coin;
    private int currentCost;
    /**
     * There is no initializer, so this stays null until it is set or deserialized.
     */
    private List<History> history;
    /**
     * The JSON key "switch" is a Java keyword, so it is mapped onto isSwitch; the accessors are
     * isSwitch() and setSwitch(boolean).
     */
    @SerializedName(value = "switch")
    private boolean isSwitch;
    private int maxCost;
    private int switchCurrentCost;
    private int switchMaxCost;
    private int times;

    public int getCoin() {
        return coin;
    }

    public int getCurrentCost() {
        return currentCost;
    }

    public List<History> getHistory() {
        return history;
    }

    public int getMaxCost() {
        return maxCost;
    }

    public int getSwitchCurrentCost() {
        return switchCurrentCost;
    }

    public int getSwitchMaxCost() {
        return switchMaxCost;
    }

    public int getTimes() {
        return times;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCurrentCost(int currentCost) {
        this.currentCost = currentCost;
    }

    public void setHistory(List<History> history) {
        this.history = history;
    }

    public void setMaxCost(int maxCost) {
        this.maxCost = maxCost;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public void setSwitchCurrentCost(int switchCurrentCost) {
        this.switchCurrentCost = switchCurrentCost;
    }

    public void setSwitchMaxCost(int switchMaxCost) {
        this.switchMaxCost = switchMaxCost;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * This is a non-static inner class, so creating one in code needs an enclosing instance, as in
     * outer.new History().
     */
    public class History {
        private int count;
        private String giftName;
        private String nickname;

        public int getCount() {
            return count;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
