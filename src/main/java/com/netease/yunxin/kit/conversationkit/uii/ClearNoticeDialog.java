/*
 * Asks the user to confirm, then clears the unread count of each conversation handed to it. The
 * caller must set the list before the confirm button is pressed.
 */
package com.netease.yunxin.kit.conversationkit.uii;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks before marking every conversation of the list read.
 */
public class ClearNoticeDialog extends DialogFragment {
    private final List<ConversationBean> conversationList = new ArrayList<>();

    /**
     * Copies the entries, so later changes to the caller's list do not change what gets cleared.
     * Calling it again replaces the earlier set.
     */
    public void setConversationList(List<ConversationBean> list) {
        conversationList.clear();
        conversationList.addAll(list);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.conversation_clear_unread)
                .setPositiveButton(R.string.conversation_clear_confirm, (dialog, which) -> {
                    for (ConversationBean bean : conversationList) {
                        // Conversations already at zero are skipped, so the repository is called
                        // only for those with something to clear.
                        if (bean.infoData.getUnreadCount() > 0) {
                            ConversationRepo.clearUnreadCount(bean.infoData);
                        }
                    }
                })
                .setNegativeButton(R.string.conversation_clear_cancel, null)
                .create();
    }
}
