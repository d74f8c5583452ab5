/*
 * Animation callback for APNG drawables: when playback ends and the owning listener's hideOnEnd is
 * set, it hides the listener's ImageView 200 ms later on the view's message queue.
 */
package app.common;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public class HideViewOnEndCallback extends Animatable2Compat.AnimationCallback {

    public final AnimatedDrawableListener listener;

    public HideViewOnEndCallback(AnimatedDrawableListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        if (listener.hideOnEnd) {
            final ImageView iv = listener.imageView;
            iv.postDelayed(() -> hideView(iv), 200);
        }
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
    }

    /**
     * Checks canLoadInto again because the Activity may be destroyed during the 200 ms delay; GONE
     * also removes the view from layout.
     */
    public static void hideView(ImageView iv) {
        if (!ImageLoader.canLoadInto(iv)) return;
        iv.setVisibility(View.GONE);
    }
}
