package com.alritec.module_base.base_fg;

/**
 * A page of a pager that loads its data only when it is first shown: lazyLoad runs on the first
 * onResume of each view.
 */
public abstract class BaseLazyFg extends BaseFg {
    private boolean loaded;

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

    @Override
    public void onDestroyView() {
        loaded = false;
        super.onDestroyView();
    }
}
