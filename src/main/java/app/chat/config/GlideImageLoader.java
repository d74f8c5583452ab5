/*
 * Adapts Glide to the UnicornImageLoader interface. loadImage decodes the uri into a Bitmap
 * asynchronously and hands it to the listener, or reports a failure carrying the uri.
 * loadImageSync returns null without loading anything.
 */
package app.chat.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {
    public Context context;
    public GlideImageLoader(Context context) {
        // Keeps the application context, so Glide loads are bound to the application rather than
        // to an activity lifecycle.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        final ImageLoaderListener callback = listener;
        // Without a valid size, load the image at its original size
        if (width <= 0 || height <= 0) {
            // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL. Both dimensions are replaced
            // even when only one is invalid, so 200 by 0 loads at full size.
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }
        Glide.with(context).asBitmap().load(uri).into(
                new com.bumptech.glide.request.target.CustomTarget<Bitmap>(width, height) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A null listener is allowed; the outcome is then dropped.
                        if (callback != null) {
                            callback.onLoadFailed(new Exception("Image load failed: " + uri));
                        }

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onLoadComplete(resource);
                        }
                    }


                });

    }
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
