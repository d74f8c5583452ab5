/*
 * Glide request listener that gives animated PNG and WebP drawables a loop limit and can hide the
 * target view once playback stops. ImageLoader.loadAnimated attaches one listener to each request.
 * The end-of-animation callbacks read hideOnEnd and imageView back from this listener's public
 * fields. Both methods return false, so Glide still places the result, or runs its own error
 * handling, on the target.
 */
package app.common;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class AnimatedDrawableListener implements RequestListener<Drawable> {

    public final ImageLoader imageLoader;
    /**
     * Passed unchanged to setLoopLimit on each APNG or WebP drawable this listener sees.
     */
    public final int loopCount;
    public final boolean hideOnEnd;
    public final ImageView imageView;

    public AnimatedDrawableListener(ImageLoader imageLoader, int loopCount, boolean hideOnEnd, ImageView imageView) {
        this.imageLoader = imageLoader;
        this.loopCount = loopCount;
        this.hideOnEnd = hideOnEnd;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Only APNGDrawable and WebPDrawable are set up here; any other drawable, such as a static
        // bitmap, passes through untouched. The two branches differ only in the drawable type and
        // in which callback class they register.
        if (resource instanceof APNGDrawable) {
            APNGDrawable drawable = (APNGDrawable) resource;
            drawable.setLoopLimit(loopCount);
            drawable.reset();
            drawable.registerAnimationCallback(new HideViewOnEndCallback(this));
        } else if (resource instanceof WebPDrawable) {
            WebPDrawable drawable = (WebPDrawable) resource;
            drawable.setLoopLimit(loopCount);
            drawable.reset();
            drawable.registerAnimationCallback(new HideViewOnEndCallback2(this));
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

}
