package com.alritec.room.ui.adapter;

import android.view.View;

import com.alritec.module_base.base_api.res_data.RoomUserListBean;
import com.alritec.room.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * The room's users: a user row whose button sets or takes back the manager role
 * (onItemClick); the avatar opens the user's card (onAvatarClick). The owner has no button.
 */
public class RoomManagerAdapter extends RoomUserAdapter {
    public RoomManagerAdapter() {
        super(R.layout.room_item_manager);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RoomUserListBean item) {
        super.convert(holder, item);
        holder.itemView.setOnClickListener(null);
        View toggle = holder.getView(R.id.tvManager);
        toggle.setVisibility(item.getRole() == 0 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tvManager, item.getRole() == 1 ? "取消管理员" : "设为管理员");
        toggle.setOnClickListener(v -> {
            if (userClickListener != null) {
                userClickListener.onItemClick(item);
            }
        });
    }
}
