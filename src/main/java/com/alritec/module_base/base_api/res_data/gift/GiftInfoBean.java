package com.alritec.module_base.base_api.res_data.gift;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class GiftInfoBean implements java.io.Serializable {

    public static class ListBean implements java.io.Serializable {
    }
}
