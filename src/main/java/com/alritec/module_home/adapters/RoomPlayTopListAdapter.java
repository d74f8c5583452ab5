/*
 * A BaseQuickAdapter that renders RoomItemInfo entries as top-list room cards. convert fills the
 * cover, corner mark, title, owner, hot value and tag image, and attaches a click to
 * clPartListItem that records a room-enter event and joins the room. Positions 0 and 2 also get
 * extra top padding. The ViewHolder fields are the same eight that
 * RoomPlayTopListAdapter$ViewHolder_ViewBinding assigns.
 */
package com.alritec.module_home.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.EventTracker;

import app.common.ImageLoader;
import app.common.ScreenUtils;

/**
 * 派对房
 */

public class RoomPlayTopListAdapter extends BaseQuickAdapter<RoomItemInfo, RoomPlayTopListAdapter.ViewHolder> {

    public RoomPlayTopListAdapter() {
        super(R.layout.home_rv_play_top);
    }

    @Override
    public void convert(@NonNull RoomPlayTopListAdapter.ViewHolder holder, RoomItemInfo item) {
        // Rounds the cover using 10dp converted to pixels, less than the 15dp RoomListAdapter
        // uses.
        ImageLoader.getInstance().loadRoundedOnly(holder.ivRoomCover, item.getCover(), ScreenUtils.dp2px(10.0F));
        ImageLoader.getInstance().loadSimple(holder.ivTagUrl, item.getCornerMark());
        holder.tvRoomName.setText(item.getTitle());
        holder.tvRoomHostName.setText(item.getOwnerNickname());
        holder.tvHotValue.setText(item.getHotValue());


        // Only clPartListItem takes the click, not the whole item view. Its context must be an
        // AppCompatActivity or the cast throws.
        holder.clPartListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().trackRoomEnter("room_list", "not", item.getRoomId());
                ChatRoomManager.getInstance().joinRoom((AppCompatActivity) holder.clPartListItem.getContext(), item.getRoomId());
            }
        });



        ImageLoader.getInstance().loadSimple(holder.ivLable, item.getTagUrl());


        // getAdapterPosition returns -1 when the holder has no current position, and -1 matches no
        // case.
        int index = holder.getAdapterPosition();
        // Positions 0 and 2 get 10dp sides, a 20dp top and no bottom padding. No case resets
        // padding, so any other position keeps whatever padding the view already has.
        switch (index) {
            case 0: {
                holder.clPartListItem.setPadding(ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(10.0F), 0);
            }
            // The break sits outside the braces but still ends case 0, so it does not fall
            // through.
            break;
            case 2: {
                holder.clPartListItem.setPadding(ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(10.0F), 0);
            }
            break;
        }

    }


    /**
     * Reads the width of the display from the context's resources, in pixels.
     */
    public final int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    public static class ViewHolder extends BaseViewHolderEx {
        @BindView(R2.id.ivRoomCover)
        public ImageView ivRoomCover;
        @BindView(R2.id.ivTagUrl)
        public ImageView ivTagUrl;
        @BindView(R2.id.ivLable)
        public ImageView ivLable;
        @BindView(R2.id.tvRoomName)
        public TextView tvRoomName;
        @BindView(R2.id.tvRoomHostName)
        public TextView tvRoomHostName;
        @BindView(R2.id.tvHotValue)
        public TextView tvHotValue;
        @BindView(R2.id.clPartListItem)
        public ConstraintLayout clPartListItem;
        @BindView(R2.id.cl)
        public ConstraintLayout cl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
