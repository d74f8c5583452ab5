/*
 * A BaseQuickAdapter that renders RoomItemInfo entries as party-room rows. convert fills the
 * cover, title, lock icon, hot value, owner name and three overlay images, and makes the whole row
 * clickable. A click records a room-enter event and then joins that room. ViewHolder fields are
 * bound by ButterKnife through R2 ids.
 */
package com.alritec.module_home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_base.widget.LiangView;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.EventTracker;

import app.common.ImageLoader;
import app.common.ScreenUtils;

/**
 * 派对房
 */

public class RoomListAdapter extends BaseQuickAdapter<RoomItemInfo, RoomListAdapter.ViewHolder> {

    /**
     * BaseQuickAdapter inflates this layout for every holder it creates.
     */
    public RoomListAdapter() {
        super(R.layout.home_rv_item_party_room_new);
    }

    @Override
    public void convert(@NonNull RoomListAdapter.ViewHolder holder, RoomItemInfo item) {
        // Rounds the cover using 15dp converted to pixels.
        ImageLoader.getInstance().loadRoundedOnly(holder.ivRoomCover, item.getCover(), ScreenUtils.dp2px(15.0F));
        holder.tvRoomName.setText(item.getTitle());
        // The listener is replaced on each bind, so after recycling it captures the row's current
        // item. The cast requires the row's context to be an AppCompatActivity; any other context
        // throws ClassCastException on click.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().trackRoomEnter("room_list","not",item.getRoomId());
                ChatRoomManager.getInstance().joinRoom((AppCompatActivity) holder.getItemView().getContext(),item.getRoomId());
            }
        });

        // Both branches set visibility, so a recycled row never keeps the lock from an earlier
        // secret room.
        if (item.isSecret()) {
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            holder.ivLock.setVisibility(View.GONE);
        }
        // Appending an empty string turns the hot value into its string form before it is
        // displayed.
        holder.tvHotValue.setText(item.getHotValue() + "");
        holder.tvRoomHostName.setText(item.getOwnerNickname());

        // All three overlays are reloaded on every bind, so a recycled row's old images are
        // replaced.
        ImageLoader.getInstance().loadSimple(holder.ivLable, item.getTagUrl());
        ImageLoader.getInstance().loadSimple(holder.ivLableHFragme, item.getRoomFrame());
        ImageLoader.getInstance().loadSimple(holder.ivLableRight, item.getTag2Url());
    }

    /**
     * ButterKnife.bind in the constructor must run before convert reads any of these fields.
     */
    public static class ViewHolder extends BaseViewHolderEx {
        @BindView(R2.id.ivRoomCover)
        public ImageView ivRoomCover;
        @BindView(R2.id.ivLable)
        public ImageView ivLable;
        @BindView(R2.id.ivLableHFragme)
        public ImageView ivLableHFragme;
        @BindView(R2.id.ivLableRight)
        public ImageView ivLableRight;
        @BindView(R2.id.tvRoomName)
        public TextView tvRoomName;
        @BindView(R2.id.tvRoomHostName)
        public TextView tvRoomHostName;
        @BindView(R2.id.tvHotValue)
        public TextView tvHotValue;
        @BindView(R2.id.ivLock)
        public ImageView ivLock;
        @BindView(R2.id.ivGifInRoom)
        public ImageView ivGifInRoom;
        @BindView(R2.id.tvID)
        public LiangView tvID;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
