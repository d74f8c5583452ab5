package com.alritec.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Mic grid of the one-to-one blind-date room: the shared seat grid.
 */
public class PersonBlindMicView extends TyMicView {

    public PersonBlindMicView(Context context) {
        super(context);
    }

    public PersonBlindMicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
