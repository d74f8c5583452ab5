// Stand-in for the NetEase IM SDK chat-room message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage extends IMMessage {
    private ChatRoomMessageExtension extension;

    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, String content) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, content);
    }

    /** The sender's details as given when the sender entered the room; null before the message is sent. */
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        this.extension = extension;
    }
}
