/*
 * A ClickableSpan that forwards clicks to the supplied listener and paints its text in a color
 * loaded from resources.
 */
package app.timer;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 自定义颜色且不带下划线的可点击文本
 */

public class ClickableLinkSpan extends ClickableSpan {
    public Context context;
    public final View.OnClickListener listener;
    public int color;

    public ClickableLinkSpan(Context context, int color, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // color is a color resource id, not an ARGB value. super is not called, so the default
        // link color and underline are not applied.
        ds.setColor(context.getResources().getColor(color));
    }
}
