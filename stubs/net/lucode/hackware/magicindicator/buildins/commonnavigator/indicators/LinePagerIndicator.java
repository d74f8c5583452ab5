// Stand-in for MagicIndicator's LinePagerIndicator (not served): a rounded line under the selected title that follows the scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** line as wide as the title */
    public static final int MODE_MATCH_EDGE = 0;
    /** line as wide as the title's text */
    public static final int MODE_WRAP_CONTENT = 1;
    /** line of lineWidth */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> titles = new ArrayList<>();
    private List<Integer> colors;
    private int mode;
    private float yOffset;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        titles = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        Rect cur = titles.get(Math.min(position, titles.size() - 1));
        Rect next = titles.get(Math.min(position + 1, titles.size() - 1));
        float center = cur.exactCenterX() + (next.exactCenterX() - cur.exactCenterX()) * offset;
        // MODE_WRAP_CONTENT is drawn here like MODE_MATCH_EDGE, from the title's bounds; the
        // library measures the title's content for that mode.
        float width = mode == MODE_EXACTLY ? lineWidth : cur.width() + (next.width() - cur.width()) * offset;
        float bottom = getHeight() - yOffset;
        line.set(center - width / 2, bottom - lineHeight, center + width / 2, bottom);
        // The colour is chosen by position alone, with no blend toward the next colour during a
        // scroll, unlike the library.
        if (colors != null && !colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
