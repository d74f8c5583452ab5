package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round button that a progress ring can be drawn around (MusicPlayDialog holds one).
 */
public class CircularProgressButton extends AppCompatImageView {
    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
