package com.alritec.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Mic grid of the one-to-one room: the shared seat grid.
 */
public class PersonMicView extends TyMicView {

    public PersonMicView(Context context) {
        super(context);
    }

    public PersonMicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
