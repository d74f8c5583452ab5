package com.alritec.module_base.widget;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

/**
 * The refresh header's loading animation as the footer of a load-more, which needs a footer to
 * start and finish.
 */
public class JxRefreshFooter extends JxSmartRefreshLayout implements RefreshFooter {
    public JxRefreshFooter(Context context) {
        super(context);
    }

    /** The footer has no "no more data" look of its own. */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
