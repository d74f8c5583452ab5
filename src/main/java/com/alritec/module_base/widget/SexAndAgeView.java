package com.alritec.module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A user's gender sign and age in a small rounded tag: blue for a man, pink for a woman.
 */
public class SexAndAgeView extends AppCompatTextView {

    public SexAndAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
    }

    public void setSexAndAge(boolean man, int age) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 8);
        bg.setColor(man ? 0xFF4A90E2 : 0xFFFF6FA5);
        setBackground(bg);
        setText((man ? "♂" : "♀") + (age > 0 ? " " + age : ""));
    }
}
