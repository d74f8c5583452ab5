package com.netease.yunxin.kit.conversationkit.uii;

import android.content.Context;

import com.netease.yunxin.kit.chatkit.model.ConversationInfo;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationBean;

import java.util.Comparator;

/**
 * How the conversation list looks and behaves; unset values keep the list's own.
 */
public class ConversationUIConfig {
    public static final int INT_DEFAULT_NULL = -1;

    public int itemTitleColor = INT_DEFAULT_NULL;
    public int itemTitleSize = INT_DEFAULT_NULL;
    public int itemContentColor = INT_DEFAULT_NULL;
    public int itemContentSize = INT_DEFAULT_NULL;
    public int itemDateColor = INT_DEFAULT_NULL;
    public int itemDateSize = INT_DEFAULT_NULL;

    public Comparator<ConversationInfo> conversationComparator;
    public ConversationFactory conversationFactory;
    public ItemClickListener itemClickListener;

    /** Makes the list row of a conversation. */
    public interface ConversationFactory {
        ConversationBean createBean(ConversationInfo info);
    }

    /** Returns true when it has handled the tap itself. */
    public interface ItemClickListener {
        boolean onClick(Context context, ConversationBean bean, int position);

        boolean onLongClick(Context context, ConversationBean bean, int position);
    }
}
