/*
 * Supplies the main pager with fragments taken by position from a FragmentProvider that is set
 * after construction.
 */
package com.garsarex.chat.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import pager.FragmentProvider;

/**
 * Main screen pager: its pages come from the FragmentProvider.
 */
public class VpAdapterMain extends FragmentPagerAdapter {
    private FragmentProvider fragmentProvider;

    public VpAdapterMain(FragmentManager fm) {
        // Only the visible page is resumed; the other pages the pager holds stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragmentProvider(FragmentProvider fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
        // Until a provider is set, getCount is 0, so the pager never asks getItem for a page while
        // fragmentProvider is null.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentProvider.getFragment(position);
    }

    @Override
    public int getCount() {
        return fragmentProvider == null ? 0 : fragmentProvider.count();
    }
}
