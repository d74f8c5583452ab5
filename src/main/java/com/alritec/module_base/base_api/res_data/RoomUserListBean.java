package com.alritec.module_base.base_api.res_data;

/**
 * Response bean; Gson fills the fields by name. role: 2 owner, 1 manager, 0 others.
 */
public class RoomUserListBean implements java.io.Serializable {
    private String userId;
    private String nickname;
    private String avatar;
    private int role;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRole() {
        return role;
    }
}
