package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class CommentBean implements java.io.Serializable {
    private int id;
    private int userId;
    private String nickname;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
