/*
 * Gift page bound to category 1: its page count is read from GiftManager, initData clears the
 * manager's category-1 list, and the empty view is never shown.
 */
package com.alritec.module_base.base_gift.fragment;

import android.os.Bundle;

import app.gift.GiftManager;

public class ChestGiftFragment extends BaseGiftChildFragment {
    public static ChestGiftFragment newInstance() {
        ChestGiftFragment fragment = new ChestGiftFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getGiftCount() {
        return GiftManager.getInstance().getPageCount(1);
    }

    @Override
    public void initData() {
        GiftManager.getInstance().clearGiftList(1);
    }


    @Override
    public int getCategory() {
        return 1;
    }

    @Override
    public boolean showAllTab() {
        return false;
    }

    @Override
    public boolean isGiftEmpty() {
        return false;
    }
}
