/*
 * Singleton wrapper around Glide that loads URLs and resource ids into ImageViews with fixed sets
 * of options: circle and rounded crops, fixed sizes, placeholders, blur, a grey half-transparent
 * filter, and cache bypass. Nearly every view method first calls canLoadInto, so a null view, a
 * null context or a destroyed Activity ends the call before Glide is touched. Animated PNG and
 * WebP loads hand a new AnimatedDrawableListener to Glide, and the hide-on-end callbacks use
 * canLoadInto again. It also offers bitmap helpers: an async circle-cropped bitmap, a blocking
 * fetch, and disk cache clearing.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.R;

import java.security.MessageDigest;
import java.util.concurrent.ExecutionException;

import app.channel.LogUtil;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {
    /**
     * Static route to createCircleBitmap; loadBitmap's anonymous target calls it with
     * ImageLoader.this.
     */
    public static Bitmap cropCircle(ImageLoader imageLoader, Bitmap bm, int diameter) {
        return imageLoader.createCircleBitmap(bm, diameter);
    }

    /**
     * Guard used before each load: false for a null view, a view without a context, or a context
     * that is itself a destroyed Activity.
     */
    public static boolean canLoadInto(ImageView imageView) {
        if (imageView == null) return false;
        Context c = imageView.getContext();
        if (c == null) return false;
        // Only a context that is an Activity instance is checked; any other context, including one
        // that wraps an Activity, passes.
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            if (a.isDestroyed()) {
                LogUtil.logDebug("GlideUtil", "Picture loading failed,activity is Destroyed");
                return false;
            }
        }
        return true;
    }

    public static ImageLoader getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM creates INSTANCE when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {

        public static ImageLoader INSTANCE = new ImageLoader();

        public static ImageLoader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Applies a blur rather than rounded corners: radius and sampling go straight to
     * BlurTransformation, and bitmapTransform makes it the request's transformation.
     */
    public void loadRounded(ImageView iv, String url, int radius, int sampling) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext()).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, sampling))).into(iv);
    }

    /**
     * Glide's clearDiskCache must not be called on the main thread, so it runs inside the task's
     * doInBackground; the result is null, and success, cancel and failure are all ignored.
     */
    public void clearDiskCache() {
        ThreadUtils.execute(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() throws Throwable {
                LogUtil.noOpLog("clear  doInBackground");
                Glide.get(BaseApplication.getInstance()).clearDiskCache();
                return null;
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {
            }
        });
    }

    /**
     * Cancels any Glide request held for the view and releases its loaded resource; unlike the
     * load methods, it has no canLoadInto guard.
     */
    public void clearView(ImageView view) {
        Glide.with(view.getContext()).clear(view);
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Performs the same context checks as canLoadInto, but on a bare Context. On success the
     * callback receives a 128 x 128 circle-cropped copy of the image. On failure the callback is
     * never called, because SimpleTarget's failure hook is not overridden here.
     */
    public void loadBitmap(Context context, String imageUrl, final BitmapCallback callback) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isDestroyed()) {
                LogUtil.logDebug("GlideUtil", "Picture loading failed,activity is Destroyed");
                return;
            }
        }

        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapReady(ImageLoader.cropCircle(ImageLoader.this, resource, 128));
            }
        });
    }

    /**
     * Blocks the calling thread until Glide has fetched the image at size x size; Glide rejects a
     * blocking get on the main thread. A failed load surfaces as ExecutionException.
     */
    public Bitmap loadBitmapSync(Context context, String url, int size) throws ExecutionException, InterruptedException {
        return Glide.with(context).asBitmap().load(url).submit(size, size).get();
    }

    /**
     * Chooses a branch by case-sensitive URL suffix: ".gif" goes through asGif, ".png" or ".webp"
     * through AnimatedDrawableListener, and any other suffix loads nothing. url must be non-null.
     * loopCount and hideOnEnd are used only in the PNG/WebP branch.
     */
    public void loadAnimated(ImageView imageView, String url, final int loopCount, final boolean hideOnEnd) {
        if (!canLoadInto(imageView)) return;

        if (url.endsWith(".gif")) {
            Glide.with(imageView).asGif().load(url).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model,
                                               Target<GifDrawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                    // -1 is GifDrawable's loop-forever value; returning false lets Glide still set
                    // the GIF on the view.
                    resource.setLoopCount(-1);
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
        } else if (url.endsWith(".png") || url.endsWith(".webp")) {
            Glide.with(imageView)
                    .load(url)
                    .listener(new AnimatedDrawableListener(this, loopCount, hideOnEnd, imageView))
                    .into(imageView);

        }
    }

    /**
     * A null or empty url shows the default circle icon right away.
     */
    public void loadCircleWithDefault(ImageView iv, String url) {
        if (!canLoadInto(iv)) return;
        if (TextUtils.isEmpty(url)) {
            // Clearing first stops an earlier request for this view from finishing later and
            // replacing the default icon.
            clearView(iv);
            iv.setImageResource(R.drawable.icon_ty_default_cirle);
            return;
        }

        Glide.with(iv.getContext())
                .load(url)
                .placeholder(R.drawable.icon_ty_default_cirle)
                .transform(new CircleCrop())
                .into(iv);
    }

    /**
     * With a null or empty url it returns without touching the view, so the previous image stays;
     * loadCircleWithDefault shows a default instead.
     */
    public void loadCircle(ImageView iv, String url) {
        if (!canLoadInto(iv)) return;
        if (TextUtils.isEmpty(url)) return;

        Glide.with(iv.getContext())
                .load(url)
                .transform(new CircleCrop())
                .into(iv);
    }

    /**
     * Skips the memory cache and disables the disk cache, so every call fetches the URL again; the
     * image fades in over whatever the view shows.
     */
    public void loadNoCache(ImageView iv, String url) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    /**
     * Decodes the URL as a GIF at an override of 200 x 200, without memory or disk caching, and
     * fades it in.
     */
    public void loadThumbnail(ImageView iv, String url) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .asGif()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions()
                        .override(200, 200))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    /**
     * Loads a drawable or raw resource id as a GIF with a cross-fade; caches stay at Glide's
     * defaults.
     */
    public void loadResource(ImageView iv, int resId) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .asGif()
                .load(resId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    /**
     * Plays a GIF twice, then hides the view three seconds after the resource is ready.
     */
    public void loadGifHideAfterDelay(ImageView iv, String url) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .asGif()
                .load(url)
                .addListener(new RequestListener<GifDrawable>() {

                    // The hide timer starts when the resource is ready, not when playback ends, so
                    // a GIF whose two loops last, say, 5 s is hidden partway through the second
                    // loop.
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 判断是否是 GIF
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(2);
                        }
                        iv.postDelayed(() -> hideView(iv), 3000); // 延迟 3 秒后隐藏 ImageView
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Checks the view again at hide time, because the Activity may have been
                    // destroyed during the three-second wait.
                    private void hideView(ImageView iv) {
                        if (!canLoadInto(iv)) return;
                        iv.setVisibility(View.GONE);
                    }
                })
                .into(iv);
    }
    /**
     * Requests a 120 x 120 decode, which keeps memory use down for small views.
     */
    public void loadSmall(ImageView iv, String url) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .override(120, 120)
                .into(iv);
    }


    /**
     * Loads a resource id with a cross-fade; it sets no override, so Glide sizes the result from
     * the view.
     */
    public void loadResourceScaled(ImageView iv, int get) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(get)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    /**
     * Produces a size x size image through GrayscaleTransformation, grey and half transparent; no
     * circle crop is applied. bitmapTransform makes the grey filter the request's transformation.
     */
    public void loadSizedCircle(ImageView iv, String url, int size) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .override(size)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()))
                .into(iv);
    }

    /**
     * Inner class, so an instance needs an enclosing ImageLoader. equals accepts any instance,
     * hashCode is constant and the disk key is the fixed ID bytes, so Glide treats all instances
     * as one transformation and they share cached results.
     */
    public class GrayscaleTransformation extends BitmapTransformation {
        public static final String ID = "com.example.DeepGrayscaleTransformation";
        public final byte[] ID_BYTES = "com.example.DeepGrayscaleTransformation".getBytes();

        @Override
        public boolean equals(Object o) {
            return o instanceof GrayscaleTransformation;
        }

        @Override
        public int hashCode() {
            return 626338963;
        }

        /**
         * The disk cache key must agree with equals and hashCode; if it did not, identical
         * requests would miss each other's cached output.
         */
        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        /**
         * Keeps the source's own width and height and ignores the target width and height, so any
         * resizing must already come from an override.
         */
        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int width, int height) {

            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            // getConfig can be null for some bitmaps, so ARGB_8888 is used as the fallback for
            // both the pooled and the new bitmap.
            Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
            // 从池获取目标 Bitmap
            Bitmap bitmap = pool.get(w, h, config);
            // Falls back to a fresh allocation of the same size and config when the pool supplies
            // nothing.
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(w, h, config);
            }

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 replaces each pixel's colour with its weighted luminance grey.
            colorMatrix.setSaturation(0);
            // These rows, applied after the saturation above, leave the grey R, G and B unchanged
            // and scale alpha by 0.5, so an opaque pixel at alpha 255 comes out at about 127.
            float[] matrix = new float[]{
                    1, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0, 0, 0, 0.5f, 0
            };
            colorMatrix.postConcat(new ColorMatrix(matrix));
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(filter);
            // Draws at the origin onto a bitmap of the same size, so the filtered source covers
            // the whole output.
            canvas.drawBitmap(toTransform, 0, 0, paint);
            return bitmap;
        }

    }

    public void loadSimple(ImageView iv, String url) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .into(iv);
    }

    /**
     * Centre-crops to width x height first and then rounds the corners, so the corners land on the
     * final cropped frame; the reverse order would crop rounded corners off.
     */
    public void loadRoundedSized(ImageView iv, String url, int radius, int width, int height) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .override(width, height)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(iv);
    }

    /**
     * The same drawable serves as placeholder and error image, so the view looks the same while
     * loading and after a failure.
     */
    public void loadWithPlaceholder(ImageView iv, String url, Drawable placeholder) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholder).error(placeholder))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    /**
     * The text parameter is the load model, in the same way url is elsewhere; the placeholder
     * resource also serves as the error image.
     */
    public void loadWithPlaceholderRes(ImageView iv, String text, int placeholderRes) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(text)
                .apply(RequestOptions.placeholderOf(placeholderRes).error(placeholderRes))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    /**
     * Decodes at size x size and then circle-crops, so the circle's diameter follows size.
     */
    public void loadCircleSized(ImageView iv, String url, int size) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .override(size)
                .transform(new CircleCrop())
                .into(iv);
    }

    /**
     * Same as loadRoundedSized but with a square size x size target.
     */
    public void loadRoundedCropSized(ImageView iv, String url, int radius, int size) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .override(size)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(iv);
    }

    /**
     * No circle crop: a centre crop followed by RoundedCornersTransformation built with 10, with
     * icon_ty_default shown while loading.
     */
    public void loadCircleDefault(ImageView iv, String url) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .transform(new CenterCrop(), new RoundedCornersTransformation(10))
                .placeholder(R.drawable.icon_ty_default)
                .into(iv);
    }

    public void loadSizedOnly(ImageView iv, String url, int size) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .override(size)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    public void loadResourceSized(ImageView iv, int resId, int size) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(resId)
                .override(size)
                .into(iv);
    }

    /**
     * Centre-crops and rounds with the radius from ScreenUtils.dp2px(10.0F), showing
     * icon_ty_default while loading; loadRoundedCover delegates here.
     */
    public void loadRoundedDefault(ImageView iv, String url) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(10.0F)))
                .placeholder(R.drawable.icon_ty_default)
                .into(iv);
    }

    /** Room cover: the same rounded, centre-cropped image with the default placeholder. */
    public void loadRoundedCover(ImageView iv, String url) {
        loadRoundedDefault(iv, url);
    }

    /**
     * Loads a resource id decoded at width x height, with no transform or transition.
     */
    public void loadResourceWithSize(ImageView iv, int resId, int width, int height) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(resId)
                .override(width, height)
                .into(iv);
    }

    /**
     * Like loadRoundedDefault but decoded at size x size before the crop and rounding.
     */
    public void loadSizedRoundedDefault(ImageView iv, String url, int size) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .override(size)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(10.0F)))
                .placeholder(R.drawable.icon_ty_default)
                .into(iv);
    }

    /**
     * Scales the bitmap to a diameter x diameter square without keeping its aspect ratio, so a 200
     * x 100 input becomes a stretched 128 x 128. It then masks the square to a circle, and pixels
     * outside the circle stay transparent.
     */
    public final Bitmap createCircleBitmap(Bitmap oldBitmap, int diameter) {
        Bitmap scaled = Bitmap.createScaledBitmap(oldBitmap, diameter, diameter, true);
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Integer division: a diameter of 128 gives a radius of 64.0, and 129 also gives 64.0.
        float radius = diameter / 2;
        canvas.drawCircle(radius, radius, radius, paint);

        // reset drops the anti-alias flag along with the rest, leaving a plain paint for the
        // masked bitmap draw; the circle's edge was already drawn with anti-aliasing.
        paint.reset();
        // SRC_IN keeps the scaled bitmap's pixels only where the circle already has alpha, which
        // cuts the square to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, 0, 0, paint);

        return output;
    }

    public void loadResourceRounded(ImageView iv, int resId, int radius) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(resId)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(iv);
    }

    public void loadRoundedOnly(ImageView iv, String url, int radius) {
        if (!canLoadInto(iv)) return;
        Glide.with(iv.getContext())
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(iv);
    }

    /**
     * Decodes as a Bitmap at width x height; frame(0L) selects the frame at time 0 when the source
     * is a video. It then centre-crops and applies the wasabeef rounded-corner transformation with
     * the given radius and a margin of 0.
     */
    public void loadRoundedSizedOptions(ImageView iv, String url, int radius, int width, int height) {
        if (!canLoadInto(iv)) return;
        RequestOptions options = new RequestOptions()
                .frame(0L)
                .transform(new CenterCrop(), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(radius, 0));
        Glide.with(iv.getContext())
                .asBitmap()
                .load(url)
                .override(width, height)
                .apply(options)
                .into(iv);
    }



    /**
     * Sets the loaded image as the view's background, not its content, stacked over the main_cilp
     * drawable. The SimpleTarget is not bound to the view, so Glide does not cancel or replace it
     * on a later load into the same view.
     */
    public void loadLayeredBackground(ImageView imageView, String url, int round) {
        if (!canLoadInto(imageView)) return;
        Glide.with(imageView.getContext())
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // resource 就是加载好的图片 Drawable
                        Drawable[] layers = new Drawable[2];
                        layers[0] = ContextCompat.getDrawable(imageView.getContext(), R.drawable.main_cilp); // 背景色
                        layers[1] = resource; // 图片
                        // The layer array order is the draw order: index 0 is painted first and
                        // index 1 over it.
                        LayerDrawable layerDrawable = new LayerDrawable(layers);
                        layerDrawable.setLayerInset(1, 0, 0, 0, 0); // 图片铺满 margin
                        imageView.setBackground(layerDrawable);
                    }
                });
    }
}
