/*
 * A centred dialog that shows one block of text. bindView finds the text view in the inflated
 * layout, and setContent only works after that, because until then contentText is null.
 */
package com.alritec.room.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.alritec.module_base.base_dialog.BaseCenterDialog;
import com.alritec.room.R;

public class RoomRuleDialog extends BaseCenterDialog {
    public TextView contentText;

    public void setContent(String content) {
        contentText.setText(content);
    }

    @Override
    public void bindView(View v) {
        contentText = v.findViewById(R.id.tv_content);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_rlue;
    }
}
