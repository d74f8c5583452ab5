// Stand-in for NetEase XKit's ConversationRepo (not served): the logged-in account's conversations, unread counts, delete and stick, over the IM SDK's recent contacts.
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.yunxin.kit.chatkit.model.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationRepo {
    private static MsgService service() {
        return NIMClient.getService(MsgService.class);
    }

    /** Newest first. */
    public static List<ConversationInfo> getConversationList() {
        List<ConversationInfo> list = new ArrayList<>();
        for (RecentContact contact : service().queryRecentContactsBlock()) {
            list.add(toInfo(contact));
        }
        return list;
    }

    public static ConversationInfo toInfo(RecentContact contact) {
        return new ConversationInfo(contact.getContactId(), contact.getSessionType(), contact.getContent(),
                contact.getRecentMessageId(), contact.getTime(), contact.getUnreadCount(),
                service().isStickTopSession(contact.getContactId(), contact.getSessionType()));
    }

    public static int getMsgUnreadCount() {
        return service().getTotalUnreadCount();
    }

    public static void clearUnreadCount(ConversationInfo info) {
        service().clearUnreadCount(info.getContactId(), info.getSessionType());
    }

    public static void deleteConversation(ConversationInfo info) {
        service().deleteRecentContact2(info.getContactId(), info.getSessionType());
    }

    public static void setStickTop(ConversationInfo info, boolean stickTop) {
        if (stickTop) {
            service().addStickTopSession(info.getContactId(), info.getSessionType());
        } else {
            service().removeStickTopSession(info.getContactId(), info.getSessionType());
        }
    }
}
