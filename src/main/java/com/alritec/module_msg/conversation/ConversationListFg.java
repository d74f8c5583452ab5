package com.alritec.module_msg.conversation;

import com.alritec.module_base.R;
import com.alritec.module_base.base_fg.BaseFg;
import com.netease.yunxin.kit.conversationkit.uii.page.newlist.ConversationListNFragment;

/**
 * Messages tab of the main screen: hosts the conversation list page, and its clear-unread action.
 */
public class ConversationListFg extends BaseFg {

    @Override
    public int getLayoutId() {
        return R.layout.msg_fg_conversation;
    }

    /** The list starts with the main screen: its unread count is the messages tab's badge. */
    @Override
    public boolean useLazyLoad() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getChildFragmentManager().findFragmentById(R.id.flTabPage) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flTabPage, ConversationListNFragment.newInstance(false))
                    .commit();
        }
        rootView.findViewById(R.id.tvClearUnread).setOnClickListener(v ->
                ((ConversationListNFragment) getChildFragmentManager().findFragmentById(R.id.flTabPage)).clearListUnreadCount());
    }
}
