/*
 * Animates a view's layout width from the width it has when the animation is initialized to
 * targetWidth. On every frame it rewrites LayoutParams.width and requests layout. The framework
 * calls initialize before the first frame, which records the starting size.
 */
package app.timer;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 改变控件宽度的动画
 */

public class ViewResizeAnimation extends Animation {
    public View view;
    public int targetHeight;
    public int targetWidth;
    public int initialHeight;
    public int initialWidth;

    public ViewResizeAnimation(View view, int targetHeight, int targetWidth) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The width changes linearly in interpolated time: from 100 to 300, a time of 0.5 gives
        // 100 + 200 * 0.5 = 200. The height is never changed.
        layoutParams.width = initialWidth + (int) ((targetWidth - initialWidth) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        this.initialHeight = height;
        this.initialWidth = width;
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
