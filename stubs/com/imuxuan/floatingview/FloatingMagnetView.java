// Stand-in for FloatingView's FloatingMagnetView (not served): a frame that can be dragged, snaps to the nearer side edge and reports taps.
package com.imuxuan.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    private MagnetViewListener listener;
    private float downX;
    private float downY;
    private float startTx;
    private float startTy;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        super(context);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) onTouchEvent(ev);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && moved(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= moved(ev);
                if (dragging) {
                    setTranslationX(startTx + ev.getRawX() - downX);
                    setTranslationY(startTy + ev.getRawY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToEdge();
                } else {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) listener.onClick(this);
        return true;
    }

    /**
     * A tap here is a touch that never moves past the system touch slop, however long it is held.
     * FloatingView's own magnet view decides a tap by how short the press is instead.
     */
    private boolean moved(MotionEvent ev) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(ev.getRawX() - downX) > slop || Math.abs(ev.getRawY() - downY) > slop;
    }

    private void snapToEdge() {
        View parent = (View) getParent();
        if (parent == null) return;
        float left = getLeft() + getTranslationX();
        boolean toLeft = left + getWidth() / 2f < parent.getWidth() / 2f;
        float target = toLeft ? -getLeft() : parent.getWidth() - getWidth() - getLeft();
        animate().translationX(target).setDuration(200).start();
    }
}
