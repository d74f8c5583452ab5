// Stand-in for NetEase XKit's ConversationRepo (not served): the logged-in account's conversations, unread counts, delete and stick, over the IM SDK's recent contacts; the contacts' user info comes from the app's backend (user/info).
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.yunxin.kit.chatkit.model.ConversationInfo;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.common.UserIdCodec;
import app.service.ServiceLocator;

public class ConversationRepo {
    /** User info by IM account, as the backend answered it; null while it is asked for. */
    private static final Map<String, UserInfo> users = new HashMap<>();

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
        ConversationInfo info = new ConversationInfo(contact.getContactId(), contact.getSessionType(), contact.getContent(),
                contact.getRecentMessageId(), contact.getTime(), contact.getUnreadCount(),
                service().isStickTopSession(contact.getContactId(), contact.getSessionType()));
        info.setUserInfo(users.get(contact.getContactId()));
        return info;
    }

    /**
     * Asks the backend for the user info of each conversation that has none yet; as each answer
     * comes (on the main thread), the conversation gets it and fetched is told.
     */
    public static void fetchUserInfo(List<ConversationInfo> infos, Runnable fetched) {
        for (ConversationInfo info : infos) {
            String account = info.getContactId();
            if (info.getUserInfo() != null || users.containsKey(account)) {
                continue;
            }
            users.put(account, null);
            Map<String, Object> params = new HashMap<>();
            params.put("targetUserId", UserIdCodec.toUserId(account));
            ServiceLocator.getImageApi().getUserInfo(RequestSigner.signJsonBody(params)).observeForever(response -> {
                if (response == null || response.getData() == null) {
                    users.remove(account);
                    return;
                }
                UserInfo user = new UserInfo(account, response.getData().getNickname(), response.getData().getAvatar());
                users.put(account, user);
                info.setUserInfo(user);
                fetched.run();
            });
        }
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
