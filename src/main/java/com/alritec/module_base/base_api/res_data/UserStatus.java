package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class UserStatus implements java.io.Serializable {
    private boolean idcardAuth;
    private int idcardAuthStatus;

    public boolean isIdcardAuth() {
        return idcardAuth;
    }

    public int getIdcardAuthStatus() {
        return idcardAuthStatus;
    }
}
