package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class UserSwitchSettingInfoBean implements java.io.Serializable {
    private boolean enableNotDisturb;
    private boolean hideLocation;

    public boolean isEnableNotDisturb() {
        return enableNotDisturb;
    }

    public boolean isHideLocation() {
        return hideLocation;
    }
}
