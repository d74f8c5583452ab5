package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RoomUserListBean implements java.io.Serializable {
    private int userId;
    private int role;

    public int getUserId() {
        return userId;
    }

    public int getRole() {
        return role;
    }
}
