package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RoomUserBean implements java.io.Serializable {
    private List<RoomUserListBean> userList;
    private int count;

    public List<RoomUserListBean> getUserList() {
        return userList;
    }

    public int getCount() {
        return count;
    }
}
