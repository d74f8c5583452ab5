// Stand-in for YImagePicker's WXFolderItemView (not served): the default folder row, a selection mark, the name, the count and a divider.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypx.imagepicker.views.base.PickerFolderItemView;

public class WXFolderItemView extends PickerFolderItemView {
    private final View indicator;
    private final TextView name;
    private final TextView count;
    private final View divider;

    public WXFolderItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        indicator = new View(context);
        name = new TextView(context);
        count = new TextView(context);
        divider = new View(context);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        row.addView(indicator, new LayoutParams(4 * dp, LayoutParams.MATCH_PARENT));
        row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(count);
        addView(row);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, dp));
        setIndicatorColor(Color.GREEN);
        setDividerColor(Color.LTGRAY);
    }

    public void setIndicatorColor(int color) {
        indicator.setBackgroundColor(color);
    }

    public void setNameTextColor(int color) {
        name.setTextColor(color);
    }

    public void setCountTextColor(int color) {
        count.setTextColor(color);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }
}
