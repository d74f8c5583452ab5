package com.alritec.room.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.room.R;

import operate.OpatateListener;

/**
 * A manager's actions on one user of the room; each row hands its operation type to the listener
 * (2 / 3 manager on / off, 4 / 5 onto / off the mic, 6 out of the room, 7 clear charm, 8 mic
 * countdown, 9 blacklist), which closes the sheet when the action is done.
 */
public class RoomOpatateDialog extends BaseBottomDialog {
    private static final int[] CODES = {4, 5, 2, 3, 6, 7, 8, 9};
    private static final String[] NAMES = {"抱上麦", "抱下麦", "设为管理员", "取消管理员", "移出房间", "清空魅力值", "麦上倒计时", "拉黑"};
    private final String userId;
    private OpatateListener listener;

    public RoomOpatateDialog(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setListener(OpatateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_list;
    }

    @Override
    public void bindView(View v) {
        ViewGroup list = v.findViewById(R.id.llList);
        for (int i = 0; i < CODES.length; i++) {
            int code = CODES[i];
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.room_item_dialog_action, list, false);
            row.setText(NAMES[i]);
            row.setOnClickListener(view -> {
                if (listener != null) listener.onOperate(code);
            });
            list.addView(row);
        }
        v.findViewById(R.id.tvCancel).setOnClickListener(view -> dismiss());
    }
}
