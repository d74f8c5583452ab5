package com.alritec.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The room's message list: its top edge fades, so older lines scroll out softly.
 */
public class ChatLineRecyclerView extends RecyclerView {
    public ChatLineRecyclerView(Context context) {
        this(context, null);
    }

    public ChatLineRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength((int) (24 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
