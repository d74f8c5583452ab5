package com.alritec.module_home.adapters;

import android.widget.ImageView;

import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import app.common.ImageLoader;
import app.common.ScreenUtils;

/**
 * Other rooms to go to from a closed one: a grid cell of cover, title and host, clicked as
 * clPartListItem.
 */
public class RecommandOffRoomAdapter extends BaseQuickAdapter<RoomItemInfo, BaseViewHolder> {
    public RecommandOffRoomAdapter() {
        super(R.layout.home_item_off_room);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RoomItemInfo item) {
        ImageLoader.getInstance().loadRoundedOnly((ImageView) holder.getView(R.id.ivRoomCover), item.getCover(), ScreenUtils.dp2px(8.0F));
        holder.setText(R.id.tvRoomName, item.getTitle());
        holder.setText(R.id.tvRoomHostName, item.getOwnerNickname());
    }
}
