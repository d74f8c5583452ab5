/*
 * Read-only holder for a version check reply: a force flag, a version name, a URL, text and a
 * code.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class VersionBean implements java.io.Serializable {
    private boolean force;
    private String version;
    private String url;
    private String content;
    /**
     * Kept as a String, so any numeric comparison needs the caller to parse it first.
     */
    private String versionCode;

    public boolean isForce() {
        return force;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
