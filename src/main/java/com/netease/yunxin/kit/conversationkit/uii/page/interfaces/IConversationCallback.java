package com.netease.yunxin.kit.conversationkit.uii.page.interfaces;

/**
 * Told the total of unread messages whenever the conversation list changes.
 */
public interface IConversationCallback {
    void updateUnreadCount(int count);
}
