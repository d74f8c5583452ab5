/*
 * Read-only holder for a room red packet as the server describes it; nothing in the class sets the
 * fields, so they keep their parsed values.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class RoomRedpacketBean implements java.io.Serializable {
    private String packageId;
    private boolean notifyAll;
    private long expireTime;

    public String getPackageId() {
        return packageId;
    }

    public boolean isNotifyAll() {
        return notifyAll;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
