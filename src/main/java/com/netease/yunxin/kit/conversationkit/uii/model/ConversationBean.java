package com.netease.yunxin.kit.conversationkit.uii.model;

import android.text.TextUtils;

import com.netease.yunxin.kit.chatkit.model.ConversationInfo;
import com.netease.yunxin.kit.common.ui.viewholder.BaseBean;

/**
 * One row of the conversation list: the conversation, and the chat page that a tap opens.
 */
public class ConversationBean extends BaseBean {
    /** Route of the chat page, with the contact's account under PARAM_KEY. */
    public static final String ROUTER_P2P = "/module_msg/P2P";
    public static final String PARAM_KEY = "userId";

    public ConversationInfo infoData;

    public ConversationBean(ConversationInfo infoData) {
        this.infoData = infoData;
        router = ROUTER_P2P;
        paramKey = PARAM_KEY;
        param = infoData.getContactId();
    }

    /** The same conversation, whatever its last message. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ConversationBean
                && TextUtils.equals(((ConversationBean) o).infoData.getContactId(), infoData.getContactId());
    }

    @Override
    public int hashCode() {
        return infoData.getContactId() == null ? 0 : infoData.getContactId().hashCode();
    }
}
