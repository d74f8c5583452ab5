/*
 * Centred dialog that uses two checkboxes as a one-of-two choice and passes the choice to a
 * listener when it is confirmed. Checking either box unchecks the other one and stores 0 or 1 in
 * selectedGender. Confirm dismisses the dialog first and then calls the listener, if one is set.
 * Cancel only dismisses.
 */
package com.alritec.module_mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alritec.module_base.base_dialog.BaseCenterDialog;

public class GenderSelectDialog extends BaseCenterDialog {
    public OnGenderSelectListener listener;
    /**
     * Stays -1 if confirm is pressed before any box is checked; unchecking a box does not reset
     * it, so the last checked value is kept.
     */
    public int selectedGender = -1; // 0:男 1:女
    public CheckBox manCheckBox, womanCheckBox;
    public TextView confirmText, cancelText;

    public void setListener(OnGenderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mine_dialog_gender_select;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public void bindView(View v) {
        // 初始化控件
        manCheckBox = v.findViewById(R.id.checkboxMan);

        womanCheckBox = v.findViewById(R.id.checkboxFeman);
        confirmText = v.findViewById(R.id.tv_right);
        cancelText = v.findViewById(R.id.tv_left);
        // 男生CheckBox的选择状态监听
        manCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                selectedGender = 0; // 男生
                // Unchecking the other box runs its listener with isChecked false, which does
                // nothing, so the two listeners never call each other back and forth.
                womanCheckBox.setChecked(false);
            }
        });

        // 女生CheckBox的选择状态监听
        womanCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                selectedGender = 1; // 女生
                manCheckBox.setChecked(false);
            }
        });
        // 确认按钮点击事件
        confirmText.setOnClickListener(v1 -> {
            // The dialog closes even when no listener is set; the selection is then simply
            // dropped.
            dismiss();
            if (listener != null) {
                listener.onGenderSelected(selectedGender);
            }
        });

        // 取消按钮点击事件
        cancelText.setOnClickListener(v2 -> dismiss());
    }

    public interface OnGenderSelectListener {
        void onGenderSelected(int gender);
    }

}
