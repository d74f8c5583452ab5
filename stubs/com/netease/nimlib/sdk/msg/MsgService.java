// Stand-in for the NetEase IM SDK message service: keeps the messages sent in-process; each account's sessions are its recent contacts, with unread counts, delete and stick.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimLocal;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgService {
    /** Code the SDK gives when a call needs a login. */
    private static final int CODE_NOT_LOGGED_IN = 1000;

    private final Map<String, IMMessage> messages = new LinkedHashMap<>();
    private String chattingAccount;
    /** Per "account/contact": when the account last read the session, and when it deleted it. */
    private final Map<String, Long> readAt = new HashMap<>();
    private final Map<String, Long> deletedAt = new HashMap<>();
    private final Set<String> stickTop = new HashSet<>();

    /** Sends to the message's account: it is stored, delivered to the receive observers and becomes that session's recent contact. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (NimLocal.account == null) {
            return NimLocal.failure(CODE_NOT_LOGGED_IN);
        }
        message.setFromAccount(NimLocal.account);
        deliver(message);
        return NimLocal.success(null);
    }

    /**
     * The IM server's delivery of a message sent by its from account (the app's backend sends in a
     * user's name this way): it is stored, delivered to the receive observers and becomes a recent
     * contact of both accounts.
     */
    public void deliver(IMMessage message) {
        message.setTime(System.currentTimeMillis());
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        RecentContact contact;
        synchronized (this) {
            messages.put(message.getUuid(), message);
            String other = NimLocal.account == null ? null : contactOf(NimLocal.account, message);
            contact = other == null ? null : recentContact(NimLocal.account, other);
        }
        NimLocal.notify(observe.receive, Collections.singletonList(message));
        if (contact != null) {
            NimLocal.notify(observe.recent, Collections.singletonList(contact));
        }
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

    /**
     * Up to limit messages of the anchor's session (with the logged-in account) nearest the anchor's
     * time, older or newer than it, in time order (ascending or not).
     */
    public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction,
                                                             int limit, boolean asc) {
        List<IMMessage> session = new ArrayList<>();
        String account = NimLocal.account;
        if (account != null) {
            for (IMMessage message : messages.values()) {
                boolean older = message.getTime() <= anchor.getTime();
                if (!message.getUuid().equals(anchor.getUuid()) && anchor.getSessionId().equals(contactOf(account, message))
                        && older == (direction == QueryDirectionEnum.QUERY_OLD)) {
                    session.add(message);
                }
            }
        }
        session.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
        List<IMMessage> result = direction == QueryDirectionEnum.QUERY_OLD
                ? session.subList(Math.max(0, session.size() - limit), session.size())
                : session.subList(0, Math.min(limit, session.size()));
        result = new ArrayList<>(result);
        if (!asc) {
            Collections.reverse(result);
        }
        return result;
    }

    /** The logged-in account's sessions, newest first; a deleted one comes back with its next message. */
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> result = new ArrayList<>();
        String account = NimLocal.account;
        if (account == null) {
            return result;
        }
        Set<String> contacts = new HashSet<>();
        for (IMMessage message : messages.values()) {
            String contact = contactOf(account, message);
            if (contact != null && contacts.add(contact)) {
                RecentContact recent = recentContact(account, contact);
                if (recent != null) {
                    result.add(recent);
                }
            }
        }
        result.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return result;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : queryRecentContactsBlock()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    /** Marks the session read and tells the recent-contact observers. */
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact contact;
        synchronized (this) {
            if (NimLocal.account == null) {
                return;
            }
            readAt.put(NimLocal.account + "/" + account, System.currentTimeMillis());
            contact = recentContact(NimLocal.account, account);
        }
        if (contact != null) {
            NimLocal.notify(NIMClient.getService(MsgServiceObserve.class).recent, Collections.singletonList(contact));
        }
    }

    /** Takes the session off the recent contacts until its next message; its messages stay. */
    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        if (NimLocal.account != null) {
            deletedAt.put(NimLocal.account + "/" + account, System.currentTimeMillis());
        }
    }

    public synchronized void addStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        if (NimLocal.account != null) {
            stickTop.add(NimLocal.account + "/" + sessionId);
        }
    }

    public synchronized void removeStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        stickTop.remove(NimLocal.account + "/" + sessionId);
    }

    public synchronized boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        return stickTop.contains(NimLocal.account + "/" + sessionId);
    }

    /** The other party of a message the account sent or received, else null. */
    private static String contactOf(String account, IMMessage message) {
        if (account.equals(message.getFromAccount())) {
            return message.getSessionId();
        }
        if (message.getSessionType() == SessionTypeEnum.P2P && account.equals(message.getSessionId())) {
            return message.getFromAccount();
        }
        return null;
    }

    private RecentContact recentContact(String account, String contact) {
        String key = account + "/" + contact;
        long read = readAt.containsKey(key) ? readAt.get(key) : 0;
        IMMessage last = null;
        int unread = 0;
        for (IMMessage message : messages.values()) {
            if (contact.equals(contactOf(account, message))) {
                if (last == null || message.getTime() >= last.getTime()) {
                    last = message;
                }
                if (!account.equals(message.getFromAccount()) && message.getTime() > read) {
                    unread++;
                }
            }
        }
        Long deleted = deletedAt.get(key);
        if (last == null || (deleted != null && last.getTime() <= deleted)) {
            return null;
        }
        return new RecentContact(contact, last, unread);
    }
}
