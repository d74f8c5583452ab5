/*
 * Holds a lottery switch state with its lottery type and the current and maximum cost tied to that
 * switch.
 */
package com.alritec.module_base.base_api.res_data;

import com.google.gson.annotations.SerializedName;

public class FullMfqBean {
    /**
     * switch is a Java keyword, so Gson maps the JSON key "switch" onto the field isSwitch.
     */
    @SerializedName("switch")
    private boolean isSwitch;
    private String lotteryType = "";
    private int switchCurrentCost;
    private int switchMaxCost;

    public String getLotteryType() {
        return lotteryType;
    }

    public int getSwitchCurrentCost() {
        return switchCurrentCost;
    }

    public int getSwitchMaxCost() {
        return switchMaxCost;
    }

    /**
     * The accessor pair is isIsSwitch/setIsSwitch, built from the field name isSwitch.
     */
    public boolean isIsSwitch() {
        return isSwitch;
    }

    public void setIsSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public void setLotteryType(String lotteryType) {
        this.lotteryType = lotteryType;
    }

    public void setSwitchCurrentCost(int switchCurrentCost) {
        this.switchCurrentCost = switchCurrentCost;
    }

    public void setSwitchMaxCost(int switchMaxCost) {
        this.switchMaxCost = switchMaxCost;
    }
}
