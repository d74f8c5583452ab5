package com.alritec.module_home.pyq;

import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_home.R;

/**
 * Moments tab of the main screen: hosts the feed list page.
 */
public class PYQFragment extends BaseFg {

    @Override
    public int getLayoutId() {
        return R.layout.fg_tab_page;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getChildFragmentManager().findFragmentById(R.id.flTabPage) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flTabPage, FindChildFragment.newInstance(FindChildFragment.DEFAULT_TYPE))
                    .commit();
        }
    }
}
