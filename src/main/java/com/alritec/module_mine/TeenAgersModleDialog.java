/*
 * Centred dialog with two buttons: one only dismisses it, the other opens TeenAgersAc with the
 * arguments true and false.
 */
package com.alritec.module_mine;

import android.view.View;

import com.alritec.module_base.base_dialog.BaseCenterDialog;
import com.alritec.module_mine.activity.TeenAgersAc;

public class TeenAgersModleDialog extends BaseCenterDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.mine_dialog_young_model;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.tvKonw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        v.findViewById(R.id.tvOpenTeenAgers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss() is called here, so the dialog is still open after the activity
                // starts.
                TeenAgersAc.start(TeenAgersModleDialog.this.getContext(), true, false);
            }
        });
    }
}
