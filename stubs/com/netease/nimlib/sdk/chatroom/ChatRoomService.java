// Stand-in for the NetEase IM SDK chat-room service: in-process rooms; messages sent reach the other members, and the server's deliver() reaches this client's receive observers.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimLocal;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomService {
    /** Codes the SDK gives: not logged in, no such member, and not in the room. */
    private static final int CODE_NOT_LOGGED_IN = 1000;
    private static final int CODE_NO_MEMBER = 404;
    private static final int CODE_NOT_IN_ROOM = 13002;

    /** The rooms this client is in, with the data it entered with. */
    private final Map<String, EnterChatRoomData> rooms = new HashMap<>();

    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        if (NimLocal.account == null) {
            return NimLocal.failure(CODE_NOT_LOGGED_IN);
        }
        synchronized (rooms) {
            rooms.put(data.getRoomId(), data);
        }
        NimLocal.notify(observers().onlineStatus, new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.LOGINED));
        return NimLocal.success(new EnterChatRoomResultData(data.getRoomId(), NimLocal.account));
    }

    public void exitChatRoom(String roomId) {
        synchronized (rooms) {
            rooms.remove(roomId);
        }
    }

    /**
     * Sends to a room this client is in: the message goes to the room's other members, with the
     * sender's nick and avatar given on entering; the sender's own observers do not get it back.
     * The other members' clients are not in this process.
     */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        EnterChatRoomData entered;
        synchronized (rooms) {
            entered = rooms.get(message.getSessionId());
        }
        if (entered == null || NimLocal.account == null) {
            return NimLocal.failure(CODE_NOT_IN_ROOM);
        }
        message.setFromAccount(NimLocal.account);
        message.setTime(System.currentTimeMillis());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(entered.getNick(), entered.getAvatar(), entered.getExtension()));
        return NimLocal.success(null);
    }

    /**
     * The server side of the stand-in: a message that the server (the backend stand-in) or another
     * member sends into a room, with its sender and the sender's details already set. It reaches
     * this client's observers while this client is in that room.
     */
    public void deliver(ChatRoomMessage message) {
        synchronized (rooms) {
            if (!rooms.containsKey(message.getSessionId())) {
                return;
            }
        }
        message.setTime(System.currentTimeMillis());
        NimLocal.notify(observers().receive, Collections.singletonList(message));
    }

    /** The server side: removes the account from the room; this client is told when it is that account. */
    public void kick(String roomId, String account, Map<String, Object> notifyExtension) {
        synchronized (rooms) {
            if (!account.equals(NimLocal.account) || rooms.remove(roomId) == null) {
                return;
            }
        }
        NimLocal.notify(observers().kickOut, new ChatRoomKickOutEvent(roomId, notifyExtension));
    }

    /** Only this client is in the rooms here, so only its own account can be removed. */
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        synchronized (rooms) {
            if (!rooms.containsKey(roomId)) {
                return NimLocal.failure(CODE_NOT_IN_ROOM);
            }
            if (account == null || !account.equals(NimLocal.account)) {
                return NimLocal.failure(CODE_NO_MEMBER);
            }
            rooms.remove(roomId);
        }
        NimLocal.notify(observers().kickOut, new ChatRoomKickOutEvent(roomId, notifyExtension));
        return NimLocal.success(null);
    }

    private static ChatRoomServiceObserver observers() {
        return NIMClient.getService(ChatRoomServiceObserver.class);
    }
}
