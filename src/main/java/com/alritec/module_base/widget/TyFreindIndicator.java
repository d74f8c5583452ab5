package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip of the search screen: grey titles, the current one dark.
 */
public class TyFreindIndicator extends TyHomeIndicator {

    public TyFreindIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViewPager(ViewPager viewPager, String[] titles) {
        bindViewPager(viewPager, titles, "#999999", "#333333");
    }
}
