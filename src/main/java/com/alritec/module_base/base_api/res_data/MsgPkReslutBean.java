/*
 * Carries one update of a PK round: a show id, a step code, the seconds remaining and the per-side
 * values as PkResultBean entries.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class MsgPkReslutBean implements java.io.Serializable {
    private int pkShowId;
    /**
     * A raw int step code with no constants defined here.
     */
    private int pkStep;
    /**
     * Whole seconds as an int; 0 when missing.
     */
    private int remainSec;
    /**
     * Null when absent.
     */
    private List<PkResultBean> pkValueList;

    public int getPkShowId() {
        return pkShowId;
    }

    public int getPkStep() {
        return pkStep;
    }

    public int getRemainSec() {
        return remainSec;
    }

    public List<PkResultBean> getPkValueList() {
        return pkValueList;
    }
}
