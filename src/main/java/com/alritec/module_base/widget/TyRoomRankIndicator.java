/*
 * Repeats the parent's tab-strip binding, with two more choices: the text size of the selected
 * title and whether the indicator line is drawn. It builds the same title adapter, colour-parses
 * both strings, sets the size and ties the navigator to the pager with ViewPagerHelper.
 */
package com.alritec.module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import indicator.TitleIndicatorAdapter;

/**
 * Tab strip of the room's rank page: the home tab's strip with the current title at a given size
 * and the line under it shown or not.
 */
public class TyRoomRankIndicator extends TyHomeIndicator {

    public TyRoomRankIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds two parameters to the parent's four-argument bindViewPager; callers of the shorter form
     * still get the parent's strip.
     */
    public void bindViewPager(ViewPager viewPager, String[] titles, String normalColor, String selectedColor,
                              float selectedTextSize, boolean showLine) {
        TitleIndicatorAdapter adapter = new TitleIndicatorAdapter(getContext(), titles) {
            @Override
            public void onItemSelected(int index) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null gives the navigator no indicator, so no line is drawn under the
                // current title.
                return showLine ? super.getIndicator(context) : null;
            }
        };
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, before any
        // navigator is set.
        adapter.normalColor = Color.parseColor(normalColor);
        adapter.selectedColor = Color.parseColor(selectedColor);
        // The cast drops the fraction, so 17.8 becomes 17.
        adapter.selectedTextSize = (int) selectedTextSize;
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(adapter);
        setNavigator(navigator);
        // Lets the pager's scrolling and page changes drive the strip; taps reach the pager
        // through onItemSelected above.
        ViewPagerHelper.bind(this, viewPager);
    }
}
