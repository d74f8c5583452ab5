// Stand-in for NetEase XKit's RoundPoint (not served): a filled dot.
package com.netease.yunxin.kit.common.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundPoint extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundPoint(Context context) {
        this(context, null);
    }

    public RoundPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#337EFF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
