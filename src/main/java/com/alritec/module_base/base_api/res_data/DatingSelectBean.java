package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class DatingSelectBean implements java.io.Serializable {
    private List<DatingSelectListBean> selectList;

    public List<DatingSelectListBean> getSelectList() {
        return selectList;
    }
}
