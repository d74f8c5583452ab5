/*
 * Builds a row of tab titles in code and keeps it in step with a ViewPager in both directions.
 * bindViewPager creates one equal-width TextView per title, and a tap sets that page. A
 * page-change listener calls select, which styles the tab at the same index as the page. The tab's
 * index must match the page's index, because select pairs them by position.
 */
package com.alritec.module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of equal-width tab titles bound to a ViewPager: tapping a title turns to its page, and the
 * current page's title is shown bold and dark.
 */
public class TyFamilyDataIndicator extends LinearLayout {

    public TyFamilyDataIndicator(Context context) {
        this(context, null);
    }

    public TyFamilyDataIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bindViewPager(ViewPager viewPager, String[] titles) {
        // Clears the tabs from any earlier binding, so the row holds exactly one child per title.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // With no unit given, the size is in sp.
            tab.setTextSize(15);
            // The lambda needs a final copy of the loop index.
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // A width of 0 with weight 1 splits the row evenly, for example 3 titles in a 360px
            // row give 120px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener only reports later changes, so the page already showing is styled here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // A position with no matching tab leaves every title unselected.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? Color.parseColor("#222222") : Color.parseColor("#999999"));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
