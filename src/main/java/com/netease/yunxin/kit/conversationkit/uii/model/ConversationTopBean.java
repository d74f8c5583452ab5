/*
 * Holds the display data of one fixed list entry. Cover and name are set once, while content,
 * unread count and time can be changed in place through the setters.
 */
package com.netease.yunxin.kit.conversationkit.uii.model;

/**
 * A fixed entry above the conversations (system notices, customer service, greetings).
 */
public class ConversationTopBean {
    private final int cover;
    private String content;
    private final String name;
    private int unreadCount;
    private long time;

    /**
     * Takes every value at once; this constructor is the only place cover and name are ever set.
     */
    public ConversationTopBean(int cover, String content, String name, int unreadCount, long time) {
        this.cover = cover;
        this.content = content;
        this.name = name;
        this.unreadCount = unreadCount;
        this.time = time;
    }

    public int getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Stores any value as given, with no check for negatives.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
