/*
 * Creates one FamilyDataStatisticsChildFg per period title, passing the family id and the title's
 * index as its type, and pages them under a tab indicator. The search text lives in the static
 * searchContent rather than in each child. A search therefore sets it once and then asks every
 * added child to refresh.
 */
package com.alritec.module_mine.ui.family;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_base.widget.BaseFragmentAdapter;
import com.alritec.module_base.widget.TyFamilyDataIndicator;
import com.alritec.module_mine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's room statistics: a search field over one list per preset period. The search text
 * is kept in searchContent, which every list reads when it loads.
 */
public class FamilyDataStatisticsFg extends BaseFg {
    /**
     * Static, so it outlives this fragment and is shared with any other instance; initViews resets
     * it to empty.
     */
    public static String searchContent = "";
    /**
     * Today, this week and this month; each title's index, 0 to 2, is the type given to its child.
     */
    private static final String[] TITLES = {"今日", "本周", "本月"};
    private final List<Fragment> fragments = new ArrayList<>();

    public static FamilyDataStatisticsFg newInstance(String familyId) {
        FamilyDataStatisticsFg fg = new FamilyDataStatisticsFg();
        Bundle bundle = new Bundle();
        bundle.putString("FAMILY_ID", familyId);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_family_data_statistics;
    }

    @Override
    public void initViews() {
        super.initViews();
        searchContent = "";
        String familyId = getArguments().getString("FAMILY_ID");
        // Rebuilt rather than appended to when initViews runs again.
        fragments.clear();
        for (int type = 0; type < TITLES.length; type++) {
            fragments.add(FamilyDataStatisticsChildFg.newInstance(familyId, type));
        }
        ViewPager viewPager = rootView.findViewById(R.id.vp_content);
        viewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), fragments));
        // Keeps all three pages alive, so each one keeps its list while the user swipes and is
        // still added when a search refreshes it.
        viewPager.setOffscreenPageLimit(fragments.size());
        TyFamilyDataIndicator indicator = rootView.findViewById(R.id.tab_layout);
        indicator.bindViewPager(viewPager, TITLES);
        EditText search = rootView.findViewById(R.id.et_search);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false so their default handling still runs.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // Set before the refresh calls so each child reads the new text.
            searchContent = v.getText().toString().trim();
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof FamilyDataStatisticsChildFg && fragment.isAdded()) {
                    ((FamilyDataStatisticsChildFg) fragment).refresh();
                }
            }
            return true;
        });
    }
}
