/*
 * Bottom variant of the centered base dialog: it uses its own theme and, in placeWindow, spans the
 * full width, docks to the bottom and dims less. It adds two loading aids: a LoadSir overlay on a
 * given view that showSuccess removes, and a lazily built loading dialog shown and dismissed
 * without duplicates.
 */
package com.alritec.module_base.base_dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alritec.module_base.R;
import com.alritec.module_base.base_ac.BaseAc;
import com.kingja.loadsir.core.LoadService;

import app.ui.callback.LoadingCallback;

/**
 * A dialog that slides up from the bottom of the screen, full width: the view is getLayoutRes()
 * inflated and handed to bindView.
 */
public abstract class BaseBottomDialog extends BaseCenterDialog {
    private static final float DIM_AMOUNT = 0.3f;
    private LoadService loadService;
    private Dialog loadingDialog;

    @Override
    protected int getThemeRes() {
        return R.style.BaseBottomDialog;
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams params) {
        // Replaces the parent's placement wholly, so isWrap() has no effect here; height still
        // comes from the parent's onStart.
        params.dimAmount = DIM_AMOUNT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
    }

    /** Lays the loading state over target until showSuccess. */
    public void showLoading(View target) {
        // The retry callback shows loading again; each call builds a new LoadService and replaces
        // the old reference.
        loadService = new LoadService(target, v -> loadService.showCallback(LoadingCallback.class));
        loadService.showCallback(LoadingCallback.class);
    }

    public void showSuccess() {
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // Built once and reused; requireContext throws if the dialog is not attached.
            loadingDialog = BaseAc.createLoadingDialog(requireContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
