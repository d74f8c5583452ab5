package com.alritec.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Mic grid of the radio room (host and guest seats): the shared seat grid.
 */
public class RadioMicView extends TyMicView {

    public RadioMicView(Context context) {
        super(context);
    }

    public RadioMicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
