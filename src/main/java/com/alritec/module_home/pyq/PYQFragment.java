package com.alritec.module_home.pyq;

import androidx.lifecycle.Observer;

import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_home.R;

import app.chatroom2.LiveDataBus;

/**
 * Moments tab of the main screen: hosts the feed list page, and reloads its first page on
 * "LiveDataBus_Refresh" (posted when the tab is selected and when a moment is published) and on
 * "DELETE_DYNAMIC_SUCCESS" (a moment deleted from its details).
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
        Observer<Object> reload = value -> {
            FindChildFragment page = (FindChildFragment) getChildFragmentManager().findFragmentById(R.id.flTabPage);
            if (page != null && page.refreshLayout != null) {
                page.loadPage(FindChildFragment.FIRST_PAGE);
            }
        };
        LiveDataBus.get().with("LiveDataBus_Refresh").observe(getViewLifecycleOwner(), reload);
        LiveDataBus.get().with("DELETE_DYNAMIC_SUCCESS").observe(getViewLifecycleOwner(), reload);
    }
}
