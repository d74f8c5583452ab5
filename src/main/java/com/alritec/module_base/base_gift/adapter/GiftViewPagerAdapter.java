package com.alritec.module_base.base_gift.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alritec.module_base.base_gift.fragment.BaseGiftChildFragment;
import com.alritec.module_base.base_gift.fragment.P2PGiftDialog;

import app.gift.GiftManager;

/**
 * Pages of the gift dialog: page 0 the normal gifts (type 0), page 1 the backpack (type 3), as
 * the dialog maps its pages to types. The page on screen becomes the dialog's current fragment,
 * whose counts a send from the backpack reduces.
 */
public class GiftViewPagerAdapter extends FragmentPagerAdapter {
    private final int count;

    public GiftViewPagerAdapter(FragmentManager fm, int count) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position == 0 ? GiftManager.TYPE_NORMAL : GiftManager.TYPE_BACKPACK);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment parent = ((Fragment) object).getParentFragment();
        if (parent instanceof P2PGiftDialog) {
            ((P2PGiftDialog) parent).setCurrentFragment((BaseGiftChildFragment) object);
        }
    }

    /** The gifts of one type as GiftManager loaded them; the empty view shows when there are none. */
    public static class PageFragment extends BaseGiftChildFragment {
        public static PageFragment newInstance(int category) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("category", category);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getGiftCount() {
            return GiftManager.getInstance().getPageCount(getCategory());
        }

        @Override
        public void initData() {
        }

        @Override
        public int getCategory() {
            return requireArguments().getInt("category");
        }

        @Override
        public boolean showAllTab() {
            return getCategory() == GiftManager.TYPE_BACKPACK;
        }

        @Override
        public boolean isGiftEmpty() {
            return GiftManager.getInstance().getGiftList(getCategory()).getList().isEmpty();
        }
    }
}
