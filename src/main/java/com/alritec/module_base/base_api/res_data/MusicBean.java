package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class MusicBean implements java.io.Serializable {
    private List<MusicItemBean> list;

    public List<MusicItemBean> getList() {
        return list;
    }
}
