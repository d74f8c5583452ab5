/*
 * Holds two red packet lists for a room: packets of the room and packets announced to all, both of
 * type RoomRedpacketBean.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RoomExRedPackDetailBean implements java.io.Serializable {
    /**
     * Null rather than empty when the response omits the key; check it before iterating.
     */
    private List<RoomRedpacketBean> roomRedPackageList;
    private List<RoomRedpacketBean> notifyAllRedPackageList;

    public List<RoomRedpacketBean> getRoomRedPackageList() {
        return roomRedPackageList;
    }

    public List<RoomRedpacketBean> getNotifyAllRedPackageList() {
        return notifyAllRedPackageList;
    }
}
