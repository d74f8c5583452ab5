package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RoomUserBean implements java.io.Serializable {
    private String userList;
    private String count;

    public String getUserList() {
        return userList;
    }

    public String getCount() {
        return count;
    }
}
