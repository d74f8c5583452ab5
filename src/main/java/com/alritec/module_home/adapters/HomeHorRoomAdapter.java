/*
 * Shows rooms in a list, each row with a corner badge, cover, title, hot value, a horizontal strip
 * of online avatars and a PK marker that is visible only for category 6. Each holder builds its
 * own mic adapter once, and convert only feeds it new data. Tapping a row joins the room through
 * ChatRoomManager. A row whose adapter position equals the data size gets extra bottom padding and
 * is remembered in lastItemView, so clearLastItemPadding can remove that padding later.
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

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;

import app.chatroom2.ChatRoomManager;

import app.common.ImageLoader;
import app.common.ScreenUtils;

import app.channel.LogUtil;

/**
 * 横向房间列表
 */
public class HomeHorRoomAdapter extends BaseQuickAdapter<RoomItemInfo, HomeHorRoomAdapter.ViewHolder> {

    /**
     * Item view that last got the extra bottom padding; null until such a row is bound.
     */
    public View lastItemView;

    public HomeHorRoomAdapter() {
        super(R.layout.item_home_common_room_hor);
    }
    @Override
    public void convert(@NonNull ViewHolder helper, RoomItemInfo itemData) {
        LogUtil.noOpLog("itemData : " +itemData.getTitle());
        // 角标
        ImageLoader.getInstance().loadSimple(helper.ivTagUrl, itemData.getCornerMark());
        ImageLoader.getInstance().loadSizedRoundedDefault(helper.ivRoomCover, itemData.getCover(),ScreenUtils.dp2px(96.0F));
        helper.tvRoomName.setText(itemData.getTitle());
        helper.micAdapter.setData(itemData.getOnlineAvatarList());
        helper.tvHotValue.setText(itemData.getHotValue() + "");
        // Only a row whose adapter position equals getData().size() gets 88dp of bottom padding;
        // every other row is reset to 0, since a recycled view may still carry padding from an
        // earlier bind.
        if(helper.getAdapterPosition() == getData().size()){
            lastItemView = helper.getItemView();
            helper.getItemView().setPadding(0,0,0, SizeUtils.dp2px(88.0F));
        }else{
            helper.getItemView().setPadding(0,0,0, 0);
        }
        // Replaced on each bind so it joins this item's room; the item view's context must be an
        // AppCompatActivity or the cast throws.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 加入房间
                ChatRoomManager.getInstance().joinRoom((AppCompatActivity) helper.getItemView().getContext(), itemData.getRoomId());
            }
        });

        // pk房间
        helper.pkRoomCover.setVisibility(itemData.getCategory() == 6 ? View.VISIBLE : View.GONE);

    }

    /**
     * Does nothing until a padded row has been bound; the reference is kept after the reset.
     */
    public void clearLastItemPadding(){
        if(lastItemView != null){
            lastItemView.setPadding(0,0,0, 0);
        }
    }

    /**
     * The constructor binds the views, then attaches a left-aligned horizontal LinearLayoutManager
     * and a mic adapter that is created once per holder and reused across binds.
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
        @BindView(R2.id.pkRoomCover)
        public ImageView pkRoomCover;
        @BindView(R2.id.tvHotValue)
        public TextView tvHotValue;

        //麦位占位adapter
        public RoomItemMicListAdapter micAdapter;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);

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
