package com.alritec.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.room.R;

/**
 * Bottom confirm sheet of the room: a title, a message and two buttons; confirm hands over to the
 * listener, which dismisses when its work is done; cancel just closes.
 */
public class BaseRoomBtmDialog extends BaseBottomDialog {
    private final String cancelText;
    private final String confirmText;
    private final String title;
    private final String message;
    private OnConfirmListener onConfirmListener;

    public BaseRoomBtmDialog(String cancelText, String confirmText, String title, String message) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.title = title;
        this.message = message;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_btm_confirm;
    }

    @Override
    public void bindView(View v) {
        ((TextView) v.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) v.findViewById(R.id.tvContent)).setText(message);
        TextView cancel = v.findViewById(R.id.tvCancel);
        TextView confirm = v.findViewById(R.id.tvConfirm);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setOnClickListener(view -> dismiss());
        confirm.setOnClickListener(view -> {
            if (onConfirmListener != null) onConfirmListener.onConfirm();
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
