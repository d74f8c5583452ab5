/*
 * Glide bitmap transformation that crops the loaded bitmap around its centre to the aspect ratio
 * of the requested output. It then draws the crop into a new bitmap shaped as a rounded rectangle,
 * and each corner can have its own radius. The constructor takes the radii in output-size units
 * and gets Glide's bitmap pool. transform scales the radii to the cropped size, reuses a pooled
 * bitmap when one is available, and returns the result as a pool-backed resource.
 */
package image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;
    /**
     * Radii are given in output pixels, and transform multiplies them by the cropped height
     * divided by outHeight.
     */
    public float topLeftRadius;
    public float bottomLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public boolean hasTopLeftRadius;
    public boolean hasBottomLeftRadius;
    public boolean hasTopRightRadius;
    public boolean hasBottomRightRadius;

    public RoundedCornersTransformation(Context context, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        if (topLeftRadius != 0) {
            hasTopLeftRadius = true;
        }
        this.bottomLeftRadius = bottomLeftRadius;
        if (bottomLeftRadius != 0) {
            hasBottomLeftRadius = true;
        }
        this.topRightRadius = topRightRadius;
        if (topRightRadius != 0) {
            hasTopRightRadius = true;
        }
        this.bottomRightRadius = bottomRightRadius;
        if (bottomRightRadius != 0) {
            hasBottomRightRadius = true;
        }
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        int width;
        int height;

        // A wider target keeps the full bitmap width and derives the height from the ratio. For
        // example, a 1000x1000 bitmap with a 400x200 target gives a 1000x500 crop. If that height
        // is larger than the bitmap, the full height is kept and the width is derived from it
        // instead.
        if (outWidth > outHeight) {
            float scaleRatio = (float) outHeight / (float) outWidth;

            width = bitmap.getWidth();
            height = (int) ((float) bitmap.getWidth() * scaleRatio);
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = (int) ((float) bitmap.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // A taller target mirrors the wider case: a 800x600 bitmap with a 300x600 target gives
            // a 300x600 crop, and the full width is used if the derived width is too large.
            float scaleRatio = (float) outWidth / (float) outHeight;

            height = bitmap.getHeight();
            width = (int) ((float) bitmap.getHeight() * scaleRatio);

            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                height = (int) ((float) bitmap.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square target uses the shorter bitmap side for both sides.
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
            height = width;
        }

        // Scale the radii from the output size to the cropped bitmap size
        float scaling = (float) height / (float) outHeight;
        // For example, a crop height of 500 with outHeight 200 gives a scaling of 2.5, so a radius
        // of 16 becomes 40 bitmap pixels.
        float scaledTopLeftRadius = topLeftRadius * scaling;
        float scaledBottomLeftRadius = bottomLeftRadius * scaling;
        float scaledTopRightRadius = topRightRadius * scaling;
        float scaledBottomRightRadius = bottomRightRadius * scaling;

        // A null result from the pool means no reusable bitmap of this size was available, so a
        // new one is allocated.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Half the excess on each axis shifts the shader so the middle of the source is drawn; a
        // 1000x1000 source cropped to 1000x500 gives dx 0 and dy 250.
        int dx = (bitmap.getWidth() - width) / 2;
        int dy = (bitmap.getHeight() - height) / 2;

        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);

            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // addRoundRect takes x/y radius pairs clockwise from the top-left corner, and equal x and
        // y values give circular corners.
        float[] radii = new float[8];

        radii[0] = radii[1] = scaledTopLeftRadius;
        radii[2] = radii[3] = scaledTopRightRadius;
        radii[4] = radii[5] = scaledBottomRightRadius;
        radii[6] = radii[7] = scaledBottomLeftRadius;

        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);

        // Only the inside of the path is painted; the bitmap stays transparent outside it, which
        // forms the rounded corners.
        canvas.drawPath(path, paint);

        // Wrapping the result with the pool lets Glide return the bitmap to the pool when the
        // resource is released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
