// Stand-in for NetEase XKit's ConversationRepo (not served): the latest ConversationInfo of each contact, and their unread total.
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.yunxin.kit.chatkit.model.ConversationInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConversationRepo {
    private static final Map<String, ConversationInfo> LATEST = new LinkedHashMap<>();

    public static synchronized void record(ConversationInfo info) {
        LATEST.put(info.getContactId(), info);
    }

    public static synchronized int getMsgUnreadCount() {
        int total = 0;
        for (ConversationInfo info : LATEST.values()) total += info.getUnreadCount();
        return total;
    }
}
