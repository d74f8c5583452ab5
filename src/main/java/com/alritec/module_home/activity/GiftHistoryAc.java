/*
 * Gift history screen, reachable through the router path below. Its two tabs page between
 * GiftHistoryFg instances built with 0 and 1, titled 收到 (received) and 送出 (sent).
 */
package com.alritec.module_home.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.widget.BaseFragmentAdapter;
import com.alritec.module_base.widget.TyHomeIndicator;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;
import com.alritec.module_home.fragment.GiftHistoryFg;

import java.util.ArrayList;

@Route(path = "/module_home/giftlist")
public class GiftHistoryAc extends BaseAc {

    /**
     * These fields are annotated for ButterKnife, which assigns them from the layout by these ids.
     */
    @BindView(R2.id.tabLayout)
    public TyHomeIndicator tabLayout;
    @BindView(R2.id.viewPager)
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.home_ac_gift_history;
    }

    @Override
    public void initViews() {
        super.initViews();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page order must match the titles array given to the indicator: index 0 goes with 收到, and
        // index 1 with 送出.
        fragments.add( GiftHistoryFg.newInstance(0));
        fragments.add(GiftHistoryFg.newInstance(1));
        tabLayout.bindViewPager(viewPager, new String[]{"收到", "送出"}, "#888888", "#333333");
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps both pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
    }
}
