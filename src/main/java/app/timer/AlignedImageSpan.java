/*
 * An ImageSpan that keeps its own drawable reference. getSize shapes the line's ascent and descent
 * around the icon, and draw translates the canvas to place the drawable according to
 * mVerticalAlignment. Only the Drawable constructor forces ALIGN_CENTER; the other constructors
 * keep the alignment ImageSpan gives them and load the drawable through getDrawable.
 */
package app.timer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 支持居中对齐的图片 span
 */
public class AlignedImageSpan extends ImageSpan {
    public Drawable drawable;
    public static final int ALIGN_CENTER = 2;

    public AlignedImageSpan(Drawable b) {
        super(b, ALIGN_CENTER);
        drawable = b;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = drawable;
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Starts bottom-aligned; the baseline case then lifts the drawable by the font descent.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            // Centers on the text. With y=40, ascent -30 and descent 8 the midpoint is 29, so a
            // drawable with bounds bottom 20 lands at 19 to 39. bounds.bottom serves as the
            // height, so the bounds must start at 0.
            transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }


    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = drawable;
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfIconHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // The line box becomes exactly the icon height, raised by a quarter of the font
            // height: an icon of 40 and a font height of 48 give ascent -32 and descent 8. fm is
            // null when only the width is wanted.
            fm.ascent = -(halfIconHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.descent = halfIconHeight - quarterFontHeight;
            fm.bottom = fm.descent;
        }

        return rect.right;
    }

    public AlignedImageSpan(Context context, int bitmapResourceId) {
        super(context, bitmapResourceId);
        this.drawable = getDrawable();
    }

    public AlignedImageSpan(Context context, int bitmapResourceId, int verticalAlignment) {
        super(context, bitmapResourceId, verticalAlignment);
        this.drawable = getDrawable();
    }

    public AlignedImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
        this.drawable = getDrawable();
    }
}
