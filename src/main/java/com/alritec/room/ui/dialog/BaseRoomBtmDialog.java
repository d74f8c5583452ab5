/*
 * Shows a two-button question at the bottom of the screen, using the four texts given at
 * construction. bindView puts the texts into room_dialog_btm_confirm. Cancel closes the dialog
 * itself. Confirm only calls the listener, so the listener decides when the dialog closes.
 */
package com.alritec.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.room.R;

/**
 * A question at the bottom of a room: title, question, a cancel button that closes it and a
 * confirm button that calls the listener (which closes it when it is done).
 */
public class BaseRoomBtmDialog extends BaseBottomDialog {
    public final String cancelText;
    public final String confirmText;
    public final String title;
    public final String content;
    /**
     * The listener is checked at click time. If it is never set, confirm does nothing and the
     * dialog stays open.
     */
    public OnConfirmListener onConfirmListener;

    public BaseRoomBtmDialog(String cancelText, String confirmText, String title, String content) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.title = title;
        this.content = content;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_btm_confirm;
    }

    @Override
    public void bindView(View v) {
        ((TextView) v.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) v.findViewById(R.id.tvContent)).setText(content);
        TextView cancel = v.findViewById(R.id.tvCancel);
        TextView confirm = v.findViewById(R.id.tvConfirm);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        // Cancel dismisses directly, and the listener is not told.
        cancel.setOnClickListener(view -> dismiss());
        // Confirm does not dismiss; closing is left to onConfirm, for example after a request
        // finishes.
        confirm.setOnClickListener(view -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
