/*
 * Holds one family member for a member list: avatar, nickname, both user ids, gender, two levels
 * and a role, all set by deserialization.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FamilyMemberBean implements java.io.Serializable {
    private String avatar;
    private String nickname;
    private String showUserId;
    private int gender;
    private int richLevel;
    private int charmLevel;
    /**
     * The role is a String, not an int code, so comparisons against it are text comparisons.
     */
    private String role;
    /**
     * The int userId sits beside the String showUserId; they come from separate keys.
     */
    private int userId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShowUserId() {
        return showUserId;
    }

    public int getGender() {
        return gender;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getRole() {
        return role;
    }

    public int getUserId() {
        return userId;
    }
}
