package com.alritec.module_base.base_dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alritec.module_base.R;

/**
 * A dialog in the middle of the screen: the view is getLayoutRes() inflated and handed to
 * bindView. It is as wide as its content, or as the screen when isWrap() is false.
 */
public abstract class BaseCenterDialog extends DialogFragment {
    private static final float DIM_AMOUNT = 0.5f;

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    /** Whether a tap outside the dialog closes it. */
    public boolean getCancelOutside() {
        return true;
    }

    public boolean isWrap() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getThemeRes());
    }

    protected int getThemeRes() {
        return R.style.BaseDialog;
    }

    /** Where the window stands and how much it dims what is behind it. */
    protected void placeWindow(WindowManager.LayoutParams params) {
        params.dimAmount = DIM_AMOUNT;
        params.width = isWrap() ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(getCancelOutside());
        }
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            placeWindow(params);
            window.setAttributes(params);
        }
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getName());
    }
}
