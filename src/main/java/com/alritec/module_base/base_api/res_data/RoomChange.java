/*
 * Carries a room's new background image URL and category id; unset fields read back as an empty
 * string and -1 rather than null and 0.
 */
package com.alritec.module_base.base_api.res_data;

public class RoomChange {
   public String backgroundUrl = "";//backgroundUrl	String	背景图
   public int category = -1;// category	Integer	房间标签id

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getCategory() {
        return category;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
