/*
 * Shows the actions for one seat. The seat's locked state, index and boss flag travel in the
 * arguments, so bindView can rebuild the labels after a recreate. Every button dismisses first and
 * then reports to the listener. The listener is a plain field and is not part of the arguments.
 */
package com.alritec.room.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.room.R;

/**
 * Seat menu for room managers on an empty or locked seat: take the seat, lock / unlock it (the
 * boss seat is opened / closed instead), or cancel.
 */
public class OpatateMicDialog extends BaseBottomDialog {
    private OpatateMicListener listener;

    /** For the system, which makes the dialog again from its arguments after a recreate. */
    public OpatateMicDialog() {
    }

    public OpatateMicDialog(boolean locked, int index, boolean bossSeat) {
        Bundle args = new Bundle();
        args.putBoolean("locked", locked);
        args.putInt("index", index);
        args.putBoolean("bossSeat", bossSeat);
        setArguments(args);
    }

    public void setListener(OpatateMicListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_opatate_mic;
    }

    @Override
    public void bindView(View v) {
        boolean locked = requireArguments().getBoolean("locked");
        int index = requireArguments().getInt("index");
        boolean bossSeat = requireArguments().getBoolean("bossSeat");
        TextView upMic = v.findViewById(R.id.tvUpMic);
        TextView seatAction = v.findViewById(R.id.tvSeatAction);
        // A locked seat cannot be taken, so the take-seat row is hidden and only the seat action
        // and cancel remain.
        upMic.setVisibility(locked ? View.GONE : View.VISIBLE);
        if (bossSeat) {
            // For the boss seat the same button opens or closes it, and the locked flag picks
            // which.
            seatAction.setText(locked ? "开启老板位" : "关闭老板位");
        } else {
            // The index is shown exactly as passed: index 3 unlocked reads 锁定3号麦, and locked reads
            // 解锁3号麦.
            seatAction.setText(locked ? "解锁" + index + "号麦" : "锁定" + index + "号麦");
        }
        upMic.setOnClickListener(view -> {
            dismiss();
            if (listener != null) listener.onUpMic();
        });
        seatAction.setOnClickListener(view -> {
            dismiss();
            if (listener != null) listener.onSeatAction();
        });
        v.findViewById(R.id.tvCancel).setOnClickListener(view -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
    }

    public interface OpatateMicListener {
        void onUpMic();

        void onSeatAction();

        void onCancel();
    }
}
