/*
 * Glide transformation that center-crops an image to the target size, then redraws it with rounded
 * left corners and square right corners.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Static, so each constructor overwrites the radius for every instance, and the last one
     * created wins.
     */
    public static float radius;

    public RoundedCornersTransformation() {
        this(8);
    }

    public RoundedCornersTransformation(int  dp) {
        // Stores the pixel value ScreenUtils.dp2px gives for dp; the no-argument constructor
        // passes 8.
        this.radius = ScreenUtils.dp2px(dp);
    }
    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return createRoundedBitmap(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public static Bitmap createRoundedBitmap(BitmapPool pool, Bitmap source) {

        if (source == null) return null;
        // Reuses a pooled bitmap of the same size when one is available. The paint's shader fills
        // shapes with the source, so the rounded rectangle draws the image itself rather than a
        // solid colour.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Square off the top-right and bottom-right corners
        canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);

        // For example, on a 100×100 bitmap with a 16 px radius, the two squares span x 84 to 100
        // at y 0 to 16 and y 84 to 100, filling in the right corners.
        canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);

        return bitmap;
    }
}
