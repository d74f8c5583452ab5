/*
 * Screen showing a family's data statistics as a tabbed pager. The family id arrives as an intent
 * extra, is read in initViews and passed to the single FamilyDataStatisticsFg page. A
 * MagicIndicator title bar is bound to the ViewPager, so tab taps and swipes stay in sync.
 */
package com.alritec.module_mine.ui.family;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.widget.BaseFragmentAdapter;
import com.alritec.module_mine.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import indicator.TitleIndicatorAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class FamilyDataStatisticsAc extends BaseAc {

    /**
     * The id goes under "FAMILY_ID", the same key initViews reads back; changing one key without
     * the other delivers null to the fragment.
     */
    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyDataStatisticsAc.class);
        intent.putExtra("FAMILY_ID", familyId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_admin_family_datat_statistics;
    }

    @BindView(R.id.tabLayout)
    public MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * List order is page order, and the indicator's index is passed straight to setCurrentItem.
     * This list and the titles array must therefore keep the same length and order.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public String familyId;

    @Override
    public void initViews() {
        super.initViews();

        // A missing extra gives null here, and that null is handed to the fragment unchanged.
        familyId = getIntent().getStringExtra("FAMILY_ID");

        Fragment fgCurrentYearIncome = FamilyDataStatisticsFg.newInstance(familyId);
        fragments.add(fgCurrentYearIncome);

        // Looked up directly here, so both fields are set before the adapter and navigator below
        // use them.
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));

        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // There is one title per fragment; the selected tab's index moves the pager to the
        // matching page.
        TitleIndicatorAdapter titleIndicatorAdapter = new TitleIndicatorAdapter(getBaseContext(), new String[]{"厅查询"}) {
            @Override
            public void onItemSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        };
        // Text colours are given as resource ids, while the indicator colour below is first
        // resolved to a colour int with ContextCompat.
        titleIndicatorAdapter.setTextColors(new int[]{
                R.color.black_9,
                R.color.skyblue_6});
        titleIndicatorAdapter.setIndicatorColors(ContextCompat.getColor(getBaseContext(), R.color.skyblue_6));
        titleIndicatorAdapter.setLineSize(0, 3, 2);
        titleIndicatorAdapter.setTextSizes(16,16);
        commonNavigator.setAdapter(titleIndicatorAdapter);
        tabLayout.setNavigator(commonNavigator);
        // Binding makes pager swipes and scrolls move the indicator; taps on a tab are handled by
        // onItemSelected above.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

}
