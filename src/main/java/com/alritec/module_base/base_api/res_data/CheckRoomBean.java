package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class CheckRoomBean implements java.io.Serializable {
    private boolean hasRoom;
    private String roomId;

    public boolean isHasRoom() {
        return hasRoom;
    }

    public String getRoomId() {
        return roomId;
    }
}
