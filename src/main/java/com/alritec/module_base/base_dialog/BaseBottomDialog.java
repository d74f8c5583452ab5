package com.alritec.module_base.base_dialog;

import android.view.Gravity;
import android.view.WindowManager;

import com.alritec.module_base.R;

/**
 * A dialog that slides up from the bottom of the screen, full width: the view is getLayoutRes()
 * inflated and handed to bindView.
 */
public abstract class BaseBottomDialog extends BaseCenterDialog {
    private static final float DIM_AMOUNT = 0.3f;

    @Override
    protected int getThemeRes() {
        return R.style.BaseBottomDialog;
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams params) {
        params.dimAmount = DIM_AMOUNT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
    }
}
