/*
 * Extends TyMsgBean with an emoji's result and id. Objects come either from the no-arg constructor
 * or from a ChatRoomMessage, which is passed on to TyMsgBean's constructor.
 */
package com.alritec.module_base.base_api.res_data;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class EmojiTyMsgBean extends TyMsgBean implements java.io.Serializable {
    private int result;
    private int id;

    public EmojiTyMsgBean() {
    }

    /**
     * Sets no fields of its own: result and id stay 0 until their setters are called.
     */
    public EmojiTyMsgBean(ChatRoomMessage chatRoomMessage) {
        super(chatRoomMessage);
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
