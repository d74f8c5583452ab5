// Stand-in for the NetEase IM SDK chat-room observer service.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NimLocal;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomServiceObserver {
    final List<Observer<List<ChatRoomMessage>>> receive = new ArrayList<>();
    final List<Observer<ChatRoomStatusChangeData>> onlineStatus = new ArrayList<>();
    final List<Observer<ChatRoomKickOutEvent>> kickOut = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        NimLocal.register(receive, observer, register);
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        NimLocal.register(onlineStatus, observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        NimLocal.register(kickOut, observer, register);
    }
}
