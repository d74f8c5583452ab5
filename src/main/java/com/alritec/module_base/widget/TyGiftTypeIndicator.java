package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip of the gift dialog's pages: light titles on the dark panel, the current one white.
 */
public class TyGiftTypeIndicator extends TyHomeIndicator {

    public TyGiftTypeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager, String[] titles) {
        bindViewPager(viewPager, titles, "#99FFFFFF", "#FFFFFF");
    }
}
