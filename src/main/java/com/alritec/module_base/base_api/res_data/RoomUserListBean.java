package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RoomUserListBean implements java.io.Serializable {
    private String userId;
    private int role;

    public String getUserId() {
        return userId;
    }

    public int getRole() {
        return role;
    }
}
