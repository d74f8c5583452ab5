package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class DatingSucBean implements java.io.Serializable {
    private List<DatingSucItemBean> list;

    public List<DatingSucItemBean> getList() {
        return list;
    }
}
