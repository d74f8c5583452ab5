package com.alritec.module_base.base_fg;

import android.view.View;

import com.kingja.loadsir.core.LoadService;

import app.ui.callback.EmptyCallback;
import app.ui.callback.ErrorCallback;
import app.ui.callback.LoadingCallback;

/**
 * A page of a pager that loads its data only when it is first shown: lazyLoad runs on the first
 * onResume of each view.
 */
public abstract class BaseLazyFg extends BaseFg {
    private boolean loaded;
    private LoadService loadService;

    public abstract void lazyLoad();

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    /** Called when the user taps retry on the error page of the content. */
    public void onRetryBtnClick() {
    }

    /**
     * Lays the loading state over target; showEmpty, showError and showSuccess switch it. A tap on
     * the empty or error state shows loading again and calls onRetryBtnClick.
     */
    public void showLoading(View target) {
        loadService = new LoadService(target, v -> {
            loadService.showCallback(LoadingCallback.class);
            onRetryBtnClick();
        });
        loadService.showCallback(LoadingCallback.class);
    }

    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    public void showSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onDestroyView() {
        loaded = false;
        super.onDestroyView();
    }
}
