package com.alritec.module_base.base_api.res_data;

/**
 * Response bean; Gson fills the fields by name. An upload token, the address that takes the
 * upload and the address the stored files are read from.
 */
public class QiNiuTokenBean implements java.io.Serializable {
    private String token;
    private String uploadUrl;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getDomain() {
        return domain;
    }
}
