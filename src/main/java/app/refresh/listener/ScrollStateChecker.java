/*
 * Decides whether the refresh layout may start a pull-to-refresh or a load-more from the current
 * content view. It defers entirely to delegate when one is set, and otherwise to SmartUtil's
 * checks using the stored touch point.
 */
package app.refresh.listener;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 滚动状态判断
 */
public class ScrollStateChecker implements ScrollBoundaryDecider {

    public PointF touchPoint;
    public ScrollBoundaryDecider delegate;
    /**
     * Read only by the load-more check, and only when no delegate is set.
     */
    public boolean strictMode = true;

    @Override
    public boolean canRefresh(View view) {
        return delegate != null ? delegate.canRefresh(view) : SmartUtil.canRefresh(view, touchPoint);
    }

    @Override
    public boolean canLoadMore(View view) {
        return delegate != null ? delegate.canLoadMore(view) : SmartUtil.canLoadMore(view, touchPoint, strictMode);
    }
}
