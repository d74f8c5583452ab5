/*
 * Holds one notification about a feed post: the post's id, content and url, who acted, an
 * operation code, any comment text and a creation time.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FeedNotifyListBean implements java.io.Serializable {
    private String feedUrl;
    private String feedContent;
    private String avatar;
    private String nickname;
    /**
     * A raw int code with no constants defined here; an absent key gives 0.
     */
    private int opType;
    /**
     * Comment text; it stays null when the response has no such key.
     */
    private String commentContent;
    /**
     * A long, so a millisecond timestamp fits without overflow.
     */
    private long createTime;
    private String feedId;

    public String getFeedUrl() {
        return feedUrl;
    }

    public String getFeedContent() {
        return feedContent;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOpType() {
        return opType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFeedId() {
        return feedId;
    }
}
