package com.alritec.module_base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.alritec.module_base.R;

/**
 * Base of the dialogs whose layout has a data binding: readArguments runs on creation; once the
 * view is created initView, initData and initListeners run; configureWindow shapes the window
 * when the dialog starts.
 */
public abstract class BaseDialogFragment<B extends ViewDataBinding> extends DialogFragment {
    @LayoutRes
    private final int layoutId;
    protected B mBinding;

    public BaseDialogFragment(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public B getBinding() {
        return mBinding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        initView();
        initData();
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            configureWindow(getDialog().getWindow());
        }
    }

    public void readArguments() {
    }

    /** By default the dialog is as wide as the screen and as high as its content. */
    public void configureWindow(@NonNull Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListeners() {
    }
}
