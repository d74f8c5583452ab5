/*
 * Shows recommended rooms with a rounded cover, title, hot value, tag image, a lock icon for
 * secret rooms and a horizontal strip of online avatars. Holders only set up the strip's
 * horizontal layout manager; convert creates a new mic adapter holding the room's avatars on every
 * bind. A tap records a room-enter event and then joins the room through ChatRoomManager.
 */
package com.alritec.module_home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import org.jetbrains.annotations.NotNull;

public class HomeRecommandRoomAdapter extends BaseQuickAdapter<RoomItemInfo, HomeRecommandRoomAdapter.ViewHolder> {

    public HomeRecommandRoomAdapter() {
        super(R.layout.item_home_recommand_room);
    }
    @Override
    public void convert(@NotNull ViewHolder helper, RoomItemInfo bean) {
        ImageLoader.getInstance().loadRoundedCover(helper.ivRoomCover, bean.getCover());
        helper.tvRoomName.setText(bean.getTitle());
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracking runs before the join, with fixed source labels and the room id; the
                // item view's context must be an AppCompatActivity for the join cast to succeed.
                EventTracker.getInstance().trackRoomEnter("room_list" , "not", bean.getRoomId());
                //加入房间
                ChatRoomManager.getInstance().joinRoom((AppCompatActivity) helper.getItemView().getContext(), bean.getRoomId());
            }
        });
        // Both states are set because holders are recycled between secret and open rooms.
        if(bean.isSecret()){
            helper.ivLock.setVisibility(View.VISIBLE);
        }else{
            helper.ivLock.setVisibility(View.GONE);
        }

        // A new adapter on each bind, so the strip never shows an earlier room's avatars.
        RoomItemMicListAdapter adapter = new RoomItemMicListAdapter();
        adapter.setData(bean.getOnlineAvatarList());
        helper.rvMicList.setAdapter(adapter);
        helper.tvHotValue.setText(bean.getHotValue() + "");

        ImageLoader.getInstance().loadSimple(helper.ivLable, bean.getTagUrl());
    }


    /**
     * No adapter is attached in the constructor; rvMicList has none until the first convert.
     */
    public static class ViewHolder extends BaseViewHolderEx{
        @BindView(R2.id.ivRoomCover)
        public ImageView ivRoomCover;
        @BindView(R2.id.tvRoomName)
        public TextView tvRoomName;

        @BindView(R2.id.rvMicList)
        public RecyclerView rvMicList;

        @BindView(R2.id.ivLable)
        public ImageView ivLable;

        @BindView(R2.id.ivLock)
        public ImageView ivLock;

        @BindView(R2.id.tvHotValue)
        public TextView tvHotValue;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);

            // 创建一个居左对齐的LinearLayoutManager
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // 设置StackFromEnd为false以确保列表项从左开始排列
            layoutManager.setStackFromEnd(false);
            // 将LinearLayoutManager设置给RecyclerView
            rvMicList.setLayoutManager(layoutManager);
        }
    }

}
