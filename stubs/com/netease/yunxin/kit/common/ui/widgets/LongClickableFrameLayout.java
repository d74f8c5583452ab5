// Stand-in for NetEase XKit's LongClickableFrameLayout (not served): a frame whose long press also counts when it lands on a child.
package com.netease.yunxin.kit.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class LongClickableFrameLayout extends FrameLayout {
    private final Runnable longPress = this::performLongClick;

    public LongClickableFrameLayout(Context context) {
        super(context);
    }

    public LongClickableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isLongClickable()) {
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        } else if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            removeCallbacks(longPress);
        }
        return false;
    }
}
