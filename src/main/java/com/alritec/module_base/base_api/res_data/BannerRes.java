package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class BannerRes implements java.io.Serializable {
    private String img;
    private String androidRouter;

    public String getImg() {
        return img;
    }

    public String getAndroidRouter() {
        return androidRouter;
    }
}
