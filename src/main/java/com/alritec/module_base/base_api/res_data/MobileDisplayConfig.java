/*
 * Holds display settings for the full-screen floating message: how long it shows, which channels
 * do not show it, the room range it covers, and the user wealth level that can see it.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

public class MobileDisplayConfig {
    
    //满屏飘展示时长(秒)
    private Integer displaySeconds;

    //不显示在满屏飘的渠道
    private List<String> notDisplayedChannels;

    //限定大厅中显示,还是全频道显示(-1默认)
    private Integer roomDisplayRange;
    
    //可显示满屏飘的用户财富等级(-1默认)
    private Integer visibleUserWealthLevel;

    /**
     * Gson uses a no-argument constructor when one exists, so these -1 values remain for keys
     * absent from the JSON. notDisplayedChannels has no default and stays null.
     */
    public MobileDisplayConfig() {
        displaySeconds = -1;
        roomDisplayRange = -1;
        visibleUserWealthLevel = -1;
    }

    /**
     * The fields are Integer, so a setter or a JSON null can store null, and callers that unbox
     * must allow for it.
     */
    public Integer getDisplaySeconds() {
        return displaySeconds;
    }

    public List<String> getNotDisplayedChannels() {
        return notDisplayedChannels;
    }

    public Integer getRoomDisplayRange() {
        return roomDisplayRange;
    }

    public Integer getVisibleUserWealthLevel() {
        return visibleUserWealthLevel;
    }

    public void setDisplaySeconds(Integer displaySeconds) {
        this.displaySeconds = displaySeconds;
    }

    public void setNotDisplayedChannels(List<String> notDisplayedChannels) {
        this.notDisplayedChannels = notDisplayedChannels;
    }

    public void setRoomDisplayRange(Integer roomDisplayRange) {
        this.roomDisplayRange = roomDisplayRange;
    }

    public void setVisibleUserWealthLevel(Integer visibleUserWealthLevel) {
        this.visibleUserWealthLevel = visibleUserWealthLevel;
    }

    /**
     * Prints all four fields; a null channel list prints as null.
     */
    @Override
    public String toString() {
        return "MobileDisplayConfig{" +
                "displaySeconds=" + displaySeconds +
                ", notDisplayedChannels=" + notDisplayedChannels +
                ", roomDisplayRange=" + roomDisplayRange +
                ", visibleUserWealthLevel=" + visibleUserWealthLevel +
                '}';
    }
}
