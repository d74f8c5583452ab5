package com.alritec.module_base.base_api.res_data.gift;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class MakeFdChatInfoBean implements java.io.Serializable {
}
