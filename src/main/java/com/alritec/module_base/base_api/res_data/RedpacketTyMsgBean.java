package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RedpacketTyMsgBean implements java.io.Serializable {
    private RoomRedpacketBean roomRedpacketBean;
    private String nickName;
    private String avtar;

    public RoomRedpacketBean getRoomRedpacketBean() {
        return roomRedpacketBean;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvtar() {
        return avtar;
    }
}
