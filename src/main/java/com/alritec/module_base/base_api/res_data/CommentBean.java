/*
 * One comment: its id, the author's id, nickname and avatar, the text, and its creation time.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class CommentBean implements java.io.Serializable {
    private int id;
    private int userId;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * A long, unlike the int ids; the class sets no unit for it.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
