/*
 * Gift page bound to category 2: its page count comes from GiftManager, initData clears the
 * manager's category-2 list before the adapter copies it, and the empty view stays hidden.
 */
package com.alritec.module_base.base_gift.fragment;

import android.os.Bundle;

import app.gift.GiftManager;

public class ExpressGiftFragment extends BaseGiftChildFragment {
    public static ExpressGiftFragment newInstance() {
        ExpressGiftFragment fragment = new ExpressGiftFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getGiftCount() {
        return GiftManager.getInstance().getPageCount(2);
    }

    @Override
    public void initData() {
        GiftManager.getInstance().clearGiftList(2);
    }

    @Override
    public int getCategory() {
        return 2;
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
