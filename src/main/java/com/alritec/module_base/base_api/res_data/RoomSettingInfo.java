/*
 * Read-only holder for a room's settings: cover, announcement, title and password, each a string
 * that stays null when the response leaves it out.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RoomSettingInfo implements java.io.Serializable {
    private String cover;
    private String announcement;
    private String title;
    private String password;

    public String getCover() {
        return cover;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getTitle() {
        return title;
    }

    public String getPassword() {
        return password;
    }
}
