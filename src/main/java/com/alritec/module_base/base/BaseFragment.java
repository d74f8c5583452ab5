/*
 * Binds a fragment's view to a data-binding layout and runs its setup hooks in a fixed order.
 * onCreateView inflates the layout and keeps the binding in mBinding. onViewCreated then calls the
 * four empty hooks that subclasses override.
 */
package com.alritec.module_base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base of the fragments whose layout has a data binding: the view is the layout given to the
 * constructor; once it is created initView, initData, initListeners and initObserver run.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    @LayoutRes
    private final int layoutId;
    /**
     * Null until onCreateView runs, so it can't be used from the hooks of an earlier stage.
     */
    protected B mBinding;

    public BaseFragment(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public B getBinding() {
        return mBinding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view's lifecycle, not the fragment's, so bound LiveData stops updating once the view
        // is destroyed.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        // Views are set up first, data loads next, and observers are added last.
        initView();
        initData();
        initListeners();
        initObserver();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void initObserver() {
    }
}
