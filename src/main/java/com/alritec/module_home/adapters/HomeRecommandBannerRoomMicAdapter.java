/*
 * Lists avatar URLs as circular images and labels each one with a seat number taken from its
 * position.
 */
package com.alritec.module_home.adapters;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alritec.module_home.R;

import app.common.ImageLoader;

public class HomeRecommandBannerRoomMicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeRecommandBannerRoomMicAdapter() {
        super(R.layout.item_home_recommand_banner_room_mic);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        ImageLoader.getInstance().loadCircleWithDefault(
                (ImageView) helper.getView(R.id.ivAvatar), item);
        // The position is zero-based, so the first item reads "1号麦" and the third "3号麦".
        helper.setText(R.id.tvPosition, (helper.getPosition() + 1) + "号麦");
    }
}
