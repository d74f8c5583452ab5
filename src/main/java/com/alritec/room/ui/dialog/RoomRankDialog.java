package com.alritec.room.ui.dialog;

import android.view.View;

import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.room.R;

/**
 * Rank sheet of the room, held by the room page; it shows its title only.
 */
public class RoomRankDialog extends BaseBottomDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_rank;
    }

    @Override
    public void bindView(View v) {
    }
}
