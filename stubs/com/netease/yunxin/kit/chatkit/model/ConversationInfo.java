// Stand-in for NetEase XKit's ConversationInfo (not served): one conversation's contact and its user info, last message, time, unread count and pin state.
package com.netease.yunxin.kit.chatkit.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;

public class ConversationInfo {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String content;
    private final String recentMessageId;
    private final long time;
    private final int unreadCount;
    private boolean stickTop;
    private UserInfo userInfo;

    public ConversationInfo(String contactId, SessionTypeEnum sessionType, String content, String recentMessageId,
                            long time, int unreadCount, boolean stickTop) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.content = content;
        this.recentMessageId = recentMessageId;
        this.time = time;
        this.unreadCount = unreadCount;
        this.stickTop = stickTop;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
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

    /** The contact's profile, null until the repo has it. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
