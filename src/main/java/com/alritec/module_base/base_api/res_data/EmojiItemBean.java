/*
 * An emoji with its url, id and result, each read through a getter.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class EmojiItemBean implements java.io.Serializable {
    /**
     * The only field with a setter, so it can change after parsing; url and id stay as received.
     */
    private int result;
    private String url;
    private int id;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
