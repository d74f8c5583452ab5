package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RoomExRedPackDetailBean implements java.io.Serializable {
    private String roomRedPackageList;
    private String notifyAllRedPackageList;

    public String getRoomRedPackageList() {
        return roomRedPackageList;
    }

    public String getNotifyAllRedPackageList() {
        return notifyAllRedPackageList;
    }
}
