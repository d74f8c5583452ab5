// Stand-in for the NetEase IM SDK message service: keeps the messages sent in-process; each one sent becomes its session's recent contact.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimLocal;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    /** Code the SDK gives when a call needs a login. */
    private static final int CODE_NOT_LOGGED_IN = 1000;

    private final Map<String, IMMessage> messages = new LinkedHashMap<>();
    private String chattingAccount;

    /** Sends to the message's account: it is stored, delivered to the receive observers and becomes that session's recent contact. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (NimLocal.account == null) {
            return NimLocal.failure(CODE_NOT_LOGGED_IN);
        }
        message.setFromAccount(NimLocal.account);
        message.setTime(System.currentTimeMillis());
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        synchronized (this) {
            messages.put(message.getUuid(), message);
        }
        NimLocal.notify(observe.receive, Collections.singletonList(message));
        NimLocal.notify(observe.recent, Collections.singletonList(new RecentContact(message)));
        return NimLocal.success(null);
    }

    /** Delivers the notification to the custom-notification observers. */
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (NimLocal.account == null) {
            return NimLocal.failure(CODE_NOT_LOGGED_IN);
        }
        notification.setFromAccount(NimLocal.account);
        NimLocal.notify(NIMClient.getService(MsgServiceObserve.class).notifications, notification);
        return NimLocal.success(null);
    }

    /** Stores the changed message (its extensions) in place of the one with the same id. */
    public synchronized void updateIMMessage(IMMessage message) {
        if (messages.containsKey(message.getUuid())) {
            messages.put(message.getUuid(), message);
        }
    }

    /** Records the session on screen ("all" when none); nothing in-process depends on it. */
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
    }

    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (String uuid : uuids) {
            IMMessage message = messages.get(uuid);
            if (message != null) {
                result.add(message);
            }
        }
        return result;
    }
}
