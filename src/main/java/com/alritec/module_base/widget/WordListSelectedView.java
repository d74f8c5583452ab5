/*
 * Builds four text tabs in code and keeps one of them highlighted. The selected tab is a number
 * from 1 to 4, one more than its index in TITLES. A tap calls selectTab and then reports the
 * number to the listener. showSelected restyles every tab from currentStatus, and both the
 * constructor and selectTab call it.
 */
package com.alritec.module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over the room's message list: 1 all, 2 chat, 3 history, 4 activities. Tapping a tab
 * selects it and reports its number; tab 1 is selected at first.
 */
public class WordListSelectedView extends LinearLayout {
    /**
     * The order fixes the numbers: index 0 is status 1, index 3 is status 4.
     */
    private static final String[] TITLES = {"全部", "聊天", "历史", "活动"};
    /**
     * 1-based; it starts on the first tab.
     */
    private int currentStatus = 1;
    private OnSelectedListener listener;

    public WordListSelectedView(Context context) {
        this(context, null);
    }

    public WordListSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            // Computed per loop pass so each click listener keeps its own number, for example the
            // third tab reports 3.
            int status = i + 1;
            tab.setOnClickListener(v -> {
                selectTab(status);
                // The listener is optional, so a tap with none set still changes the highlight.
                if (listener != null) listener.onSelected(status);
            });
            addView(tab);
        }
        // Styles the tabs once, so the first tab shows as selected before any tap.
        showSelected();
    }

    public int getCrruentStatus() {
        return currentStatus;
    }

    /** Marks the tab as selected without reporting it. */
    public void selectTab(int status) {
        // Any int is stored; a value outside 1 to 4 highlights no tab.
        currentStatus = status;
        showSelected();
    }

    public void setOnSeletedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i + 1 == currentStatus;
            // The unselected tabs are white at 0x99 alpha, about 60% opacity.
            tab.setTextColor(selected ? Color.WHITE : Color.parseColor("#99FFFFFF"));
            // Sizes in sp: 15 selected, 13 otherwise.
            tab.setTextSize(selected ? 15 : 13);
        }
    }

    public interface OnSelectedListener {
        void onSelected(int mode);
    }
}
