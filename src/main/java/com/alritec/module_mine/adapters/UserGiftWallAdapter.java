/*
 * Fills each gift-wall cell from its item, loading the icon by URL through the shared ImageLoader
 * and writing the name and a prefixed count as text.
 */
package com.alritec.module_mine.adapters;

import android.widget.ImageView;

import com.alritec.module_base.base_api.res_data.GiftWallItemBean;
import com.alritec.module_mine.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.common.ImageLoader;

/**
 * Gifts of a user's gift wall: icon, name and the count received.
 */
public class UserGiftWallAdapter extends BaseQuickAdapter<GiftWallItemBean, BaseViewHolder> {

    public UserGiftWallAdapter() {
        super(R.layout.item_user_gift_wall);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftWallItemBean item) {
        ImageLoader.getInstance().loadSimple((ImageView) holder.getView(R.id.iv_gift), item.getIconUrl());
        holder.setText(R.id.tv_gift_name, item.getGiftName());
        // The count is prefixed with x, so 3 shows as x3.
        holder.setText(R.id.tv_gift_count, "x" + item.getCount());
    }
}
