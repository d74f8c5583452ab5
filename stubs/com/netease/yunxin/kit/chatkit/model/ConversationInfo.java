// Stand-in for NetEase XKit's ConversationInfo (not served): one conversation's contact, last message, time, unread count and pin state.
package com.netease.yunxin.kit.chatkit.model;

import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;

public class ConversationInfo {
    private final String contactId;
    private final String content;
    private final String recentMessageId;
    private final long time;
    private final int unreadCount;
    private boolean stickTop;

    /** The newest info of a contact also becomes the repo's record of it. */
    public ConversationInfo(String contactId, String content, String recentMessageId, long time, int unreadCount, boolean stickTop) {
        this.contactId = contactId;
        this.content = content;
        this.recentMessageId = recentMessageId;
        this.time = time;
        this.unreadCount = unreadCount;
        this.stickTop = stickTop;
        ConversationRepo.record(this);
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return content;
    }

    public String getRecentMessageId() {
        return recentMessageId;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isStickTop() {
        return stickTop;
    }

    public void setStickTop(boolean stickTop) {
        this.stickTop = stickTop;
    }
}
