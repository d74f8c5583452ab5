/*
 * Each item is a bare image URL, drawn into the row's ImageView with rounded corners.
 */
package com.alritec.module_mine.adapters;

import android.widget.ImageView;

import com.alritec.module_mine.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.common.ImageLoader;
import app.common.ScreenUtils;

/**
 * The photo album row of a profile: one rounded picture per URL.
 */
public class UserInfoFeedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserInfoFeedAdapter() {
        super(R.layout.item_user_photo);
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        // The 8 dp radius is turned into pixels by ScreenUtils.dp2px, so the corners look the same
        // across screen densities.
        ImageLoader.getInstance().loadRoundedOnly((ImageView) holder.getView(R.id.iv_user_photo), url, ScreenUtils.dp2px(8));
    }
}
