package com.netease.yunxin.kit.conversationkit.uii.common;

import android.content.Context;
import android.text.TextUtils;

import com.netease.yunxin.kit.chatkit.model.ConversationInfo;
import com.netease.yunxin.kit.conversationkit.uii.R;

/**
 * The line of a conversation's last message shown in the list.
 */
public class ConversationUtils {
    public static String getConversationText(Context context, ConversationInfo info) {
        return TextUtils.isEmpty(info.getContent()) ? context.getString(R.string.conversation_msg_other) : info.getContent();
    }
}
