package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftWallDescBean implements java.io.Serializable {
    private int highLightCnt;
    private int totalCnt;

    public int getHighLightCnt() {
        return highLightCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }
}
