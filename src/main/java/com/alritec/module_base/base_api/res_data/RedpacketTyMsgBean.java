package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RedpacketTyMsgBean extends TyMsgBean implements java.io.Serializable {
    private RoomRedpacketBean roomRedpacketBean;

    public RoomRedpacketBean getRoomRedpacketBean() {
        return roomRedpacketBean;
    }
}
