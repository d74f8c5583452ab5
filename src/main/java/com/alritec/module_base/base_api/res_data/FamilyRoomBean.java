/*
 * Holds one room belonging to a family: its id, title, cover and the owner's nickname, all Strings
 * set by deserialization.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FamilyRoomBean implements java.io.Serializable {
    private String ownerNickname;
    private String title;
    private String roomCover;
    /**
     * The room id is a String here, the form other beans in this package also use for roomId.
     */
    private String roomId;

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public String getTitle() {
        return title;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomId() {
        return roomId;
    }
}
