/*
 * Shows the conversation list in its normal mode, newInstance(false), inside a bottom dialog, with
 * the list switched to its dialog style.
 */
package com.alritec.module_msg;

import android.view.View;

import com.alritec.module_base.R;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.netease.yunxin.kit.conversationkit.uii.page.newlist.ConversationListNFragment;

/**
 * The conversation list in a bottom sheet over the room, in the list's dialog style.
 */
public class ConversationDialog extends BaseBottomDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.msg_dialog_conversation;
    }

    @Override
    public void bindView(View v) {
        // The list is added only when the container is empty, so an existing child fragment is not
        // replaced by a second one.
        if (getChildFragmentManager().findFragmentById(R.id.flConversation) == null) {
            ConversationListNFragment fragment = ConversationListNFragment.newInstance(false);
            fragment.setDialogStyle(true);
            getChildFragmentManager().beginTransaction().replace(R.id.flConversation, fragment).commit();
        }
    }
}
