package com.alritec.module_mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Gender and age tag of the mine header: a blue "♂ age" for a male user, a pink "♀ age" otherwise.
 */
public class GenderAgeView extends AppCompatTextView {

    public GenderAgeView(Context context) {
        this(context, null);
    }

    public GenderAgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        int pad = Math.round(4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setGenderAge(boolean male, int age) {
        setText((male ? "♂ " : "♀ ") + age);
        setBackgroundColor(male ? Color.parseColor("#42A5F5") : Color.parseColor("#EC407A"));
    }
}
