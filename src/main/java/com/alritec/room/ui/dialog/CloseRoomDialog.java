/*
 * A bottom sheet with three choices for leaving the room. Minimize and leave each close the sheet
 * and then call onExit or onClose on the listener; cancel only closes.
 */
package com.alritec.room.ui.dialog;

import android.view.View;

import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.room.R;

import app.effect.GiftEffectUtils;

/**
 * Leaving the room: put it away (the room keeps going in the small window) or leave it.
 */
public class CloseRoomDialog extends BaseBottomDialog {
    private GiftEffectUtils closeListener;

    public void setCloseListener(GiftEffectUtils listener) {
        this.closeListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_close_room;
    }

    @Override
    public void bindView(View v) {
        // The sheet is dismissed before the listener runs, so it is already closing when the room
        // reacts. With no listener set, only the dismiss happens.
        v.findViewById(R.id.tvMinimize).setOnClickListener(view -> {
            dismiss();
            if (closeListener != null) closeListener.onExit();
        });
        v.findViewById(R.id.tvLeave).setOnClickListener(view -> {
            dismiss();
            if (closeListener != null) closeListener.onClose();
        });
        v.findViewById(R.id.tvCancel).setOnClickListener(view -> dismiss());
    }
}
