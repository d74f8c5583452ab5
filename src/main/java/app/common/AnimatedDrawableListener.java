package app.common;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;

import o000000o.Oooo0_2;

/**
 * Applies loopCount to APNG and WebP drawables and, when hideOnEnd is set, hides imageView after
 * the animation ends. Any other drawable type passes through untouched.
 */
public class AnimatedDrawableListener implements Oooo0_2<Drawable> {

    public final ImageLoader imageLoader;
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
    public boolean onResourceReady(Drawable resource, Object model, o00000.o0OoOo0_2<Drawable> target, o00O0O.OooO00o_2 dataSource, boolean isFirstResource) {
        if (resource instanceof APNGDrawable) {
            APNGDrawable drawable = (APNGDrawable) resource;
            drawable.OooOOOO(loopCount);
            drawable.OooOO0o();
            // A new callback is registered on every ready event. It reads hideOnEnd and imageView
            // from this listener.
            drawable.registerAnimationCallback(new HideViewOnEndCallback(this));
        } else if (resource instanceof WebPDrawable) {
            WebPDrawable drawable = (WebPDrawable) resource;
            drawable.OooOOOO(loopCount);
            drawable.OooOO0o();
            drawable.registerAnimationCallback(new HideViewOnEndCallback2(this));
        }
        // Returning false leaves Glide's own target to show the drawable.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable o00Ooo.o00Ooo_2 e, Object model, o00000.o0OoOo0_2<Drawable> target, boolean isFirstResource) {
        return false;
    }

}
