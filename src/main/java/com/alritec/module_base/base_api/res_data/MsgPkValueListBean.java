package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class MsgPkValueListBean implements java.io.Serializable {
    private List<PkResultBean> pkValueList;

    public List<PkResultBean> getPkValueList() {
        return pkValueList;
    }
}
