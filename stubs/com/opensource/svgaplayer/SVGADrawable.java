// Stand-in for SVGAPlayer's SVGADrawable (not served; no SVGA renderer): a plain placeholder, a tinted oval with the dynamic images and texts in it.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

public class SVGADrawable extends Drawable {
    private static final int PLACEHOLDER_COLOR = 0x66FFB300;
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        paint.setColor(PLACEHOLDER_COLOR);
        canvas.drawOval(new RectF(b), paint);
        int size = Math.min(b.width(), b.height()) / 2;
        // Each dynamic image is stretched into the same centred square and its key is ignored,
        // whereas SVGAPlayer draws each image in place of the sprite that its key names.
        for (Bitmap bitmap : dynamicItem.images.values()) {
            Rect dst = new Rect(b.centerX() - size / 2, b.centerY() - size / 2, b.centerX() + size / 2, b.centerY() + size / 2);
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
        float y = b.centerY() + size / 2f;
        for (StaticLayout text : dynamicItem.texts.values()) {
            canvas.save();
            canvas.translate(b.centerX() - text.getWidth() / 2f, y);
            text.draw(canvas);
            canvas.restore();
            y += text.getHeight();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
