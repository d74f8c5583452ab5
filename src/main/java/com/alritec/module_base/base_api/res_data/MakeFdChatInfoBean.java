package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class MakeFdChatInfoBean implements java.io.Serializable {
    private MsgFullTxtBean headChat;
    private List<MsgFullTxtBean> chatList;

    public MsgFullTxtBean getHeadChat() {
        return headChat;
    }

    public List<MsgFullTxtBean> getChatList() {
        return chatList;
    }
}
