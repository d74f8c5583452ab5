package com.alritec.module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.alritec.module_base.base_api.res_data.RoomTabBean;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.List;

import indicator.TitleIndicatorAdapter;

/**
 * Tab strip over a ViewPager: one title per page in the normal colour, the current one in the
 * selected colour and larger, with a line under it. Tapping a title turns the pager to its page.
 */
public class TyHomeIndicator extends MagicIndicator {

    public TyHomeIndicator(Context context) {
        super(context);
    }

    public TyHomeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per bean, titled with its name; colours as "#AARRGGBB" or "#RRGGBB". */
    public void setupWithViewPager(ViewPager viewPager, List<RoomTabBean> tabs, String normalColor, String selectedColor) {
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.get(i).getName();
        }
        bindViewPager(viewPager, titles, normalColor, selectedColor);
    }

    public void bindViewPager(ViewPager viewPager, String[] titles, String normalColor, String selectedColor) {
        TitleIndicatorAdapter adapter = new TitleIndicatorAdapter(getContext(), titles) {
            @Override
            public void onItemSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        };
        adapter.normalColor = Color.parseColor(normalColor);
        adapter.selectedColor = Color.parseColor(selectedColor);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(adapter);
        setNavigator(navigator);
        ViewPagerHelper.bind(this, viewPager);
    }
}
