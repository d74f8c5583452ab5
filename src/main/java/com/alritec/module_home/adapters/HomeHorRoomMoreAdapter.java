/*
 * Binds the same row layout as HomeHorRoomAdapter in a "more rooms" style: white title and hot
 * value text, a fixed background drawable, a fixed drawable in ivGif, the owner's nickname and the
 * room's second tag image. Like that adapter, each holder builds one horizontal mic adapter in its
 * constructor and convert only passes it the online avatars. No click listener is set here.
 */
package com.alritec.module_home.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;

import app.common.ImageLoader;

import app.channel.LogUtil;

/**
 * 更多房间
 */
public class HomeHorRoomMoreAdapter extends BaseQuickAdapter<RoomItemInfo, HomeHorRoomMoreAdapter.ViewHolder> {

    public HomeHorRoomMoreAdapter() {
        super(R.layout.item_home_common_room_hor);
    }
    @Override
    public void convert(@NonNull ViewHolder helper, RoomItemInfo itemData) {
        LogUtil.noOpLog("itemData : " +itemData.getTitle());
        // 角标
        ImageLoader.getInstance().loadSimple(helper.ivTagUrl,itemData.getTag2Url());
        // The corner radius is passed as a plain 30, not converted from dp with dp2px as in the
        // other room adapters.
        ImageLoader.getInstance().loadRoundedOnly(helper.ivRoomCover, itemData.getCover(),30);
        ImageLoader.getInstance().loadResource(helper.ivGif, R.drawable.loading_room_lable_b);
        helper.tvRoomName.setText(itemData.getTitle());
        // The text colors and background are set on every bind, and nothing in this adapter
        // changes them back.
        helper.tvRoomName.setTextColor(Color.WHITE);
        helper.tvHotValue.setTextColor(Color.WHITE);
        helper.tvRoomOwnerName.setText(itemData.getOwnerNickname());
        helper.micAdapter.setData(itemData.getOnlineAvatarList());
        helper.tvHotValue.setText(itemData.getHotValue() + "");
        helper.cl_bg.setBackgroundResource(R.drawable.bg_new_home_room_more);

    }

    /**
     * Its eight bound views require the layout to hold every one of those ids, including cl_bg,
     * ivGif and tvRoomOwnerName; ButterKnife fails at bind time if one is missing.
     */
    public static class ViewHolder extends BaseViewHolderEx {
        @BindView(R2.id.ivTagUrl)
        public ImageView ivTagUrl;
        @BindView(R2.id.ivRoomCover)
        public ImageView ivRoomCover;
        @BindView(R2.id.tvRoomName)
        public TextView tvRoomName;

        @BindView(R2.id.rvMicList)
        public RecyclerView rvMicList;

        @BindView(R2.id.tvHotValue)
        public TextView tvHotValue;
        @BindView(R2.id.cl_bg)
        public ConstraintLayout cl_bg;
        @BindView(R2.id.ivGif)
        public ImageView ivGif;
        @BindView(R2.id.tvRoomOwnerName)
        public TextView tvRoomOwnerName;

        //麦位占位adapter
        public RoomItemMicListAdapter micAdapter;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);

            // One mic adapter per holder, reused across binds; convert passes it each room's
            // avatars through setData.
            micAdapter = new RoomItemMicListAdapter();
            // 创建一个居左对齐的LinearLayoutManager
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // 设置StackFromEnd为false以确保列表项从左开始排列
            layoutManager.setStackFromEnd(false);
            // 将LinearLayoutManager设置给RecyclerView
            rvMicList.setLayoutManager(layoutManager);

            rvMicList.setAdapter(micAdapter);
        }
    }


}
