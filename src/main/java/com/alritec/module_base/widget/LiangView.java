package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The ID line of a room row, where a room's pretty ("liang") number is shown.
 */
public class LiangView extends AppCompatTextView {

    public LiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
