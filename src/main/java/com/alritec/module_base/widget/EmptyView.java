package com.alritec.module_base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alritec.module_base.R;

/**
 * The "nothing here" view of a list: the default empty text, centred.
 */
public class EmptyView extends FrameLayout {
    public EmptyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
    }
}
