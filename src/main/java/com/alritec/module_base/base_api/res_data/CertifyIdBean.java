/*
 * Five strings of a certification response, each read only through its getter and none set by code
 * here. userId is a String here, unlike the int userId in the other beans.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class CertifyIdBean implements java.io.Serializable {
    private String faceId;
    private String orderNo;
    private String nonce;
    private String userId;
    private String sign;

    public String getFaceId() {
        return faceId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getNonce() {
        return nonce;
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }
}
