package com.alritec.module_base.base_fg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alritec.module_base.base_ac.BaseAc;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments that use a plain layout: rootView is getLayoutId() inflated, with the
 * @BindView fields bound. initViews runs when the view is first resumed, or as soon as it is
 * created when useLazyLoad() is false. It is an androidx Fragment through the support-library
 * shim, the fragment type ARouter's compiler accepts a @Route on (MineFg).
 */
public abstract class BaseFg extends android.support.v4.app.Fragment {
    public Context mContext;
    public View rootView;
    private Unbinder unbinder;
    private Dialog loadingDialog;
    private boolean viewsInitialized;

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewsInitialized = false;
        if (!useLazyLoad()) {
            viewsInitialized = true;
            initViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!viewsInitialized && rootView != null) {
            viewsInitialized = true;
            initViews();
        }
    }

    /** Whether initViews waits until the fragment is first shown. */
    public boolean useLazyLoad() {
        return true;
    }

    public void initViews() {
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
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

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        loadingDialog = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
