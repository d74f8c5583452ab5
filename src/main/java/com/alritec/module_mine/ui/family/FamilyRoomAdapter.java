/*
 * Binds each FamilyRoomBean to one item_family_room row. RoomViewHolder looks up the row's views
 * once in its constructor, and convert fills the owner label, title and cover image for each bound
 * item.
 */
package com.alritec.module_mine.ui.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.FamilyRoomBean;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_mine.R;

import app.common.Logger;
import app.common.ImageLoader;

public class FamilyRoomAdapter extends BaseQuickAdapter<FamilyRoomBean, FamilyRoomAdapter.RoomViewHolder> {
    public FamilyRoomAdapter() {
        super(R.layout.item_family_room);
    }

    @Override
    public void convert(@NonNull RoomViewHolder holder, FamilyRoomBean item) {
        // The owner's nickname is shown after the fixed "房主：" label.
        holder.leaderView.setText("房主：" + item.getOwnerNickname());
        holder.nameView.setText(item.getTitle());
        // The last argument converts 50 dp to pixels, so the image size follows the screen
        // density.
        ImageLoader.getInstance().loadRoundedCropSized(holder.icon, item.getRoomCover(), 30, SizeUtils.dp2px(50.0F));
        // Logs the adapter position each time a row is bound.
        Logger.logDebug(""+holder.getAdapterPosition());
    }


    /**
     * Holds the row's views so convert does not have to call findViewById on every bind.
     */
    public static class RoomViewHolder extends BaseViewHolderEx {
        public ImageView icon;
        public TextView nameView;
        public TextView leaderView;
        public TextView enterView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            leaderView = itemView.findViewById(R.id.tv_leader);
            enterView = itemView.findViewById(R.id.tv_enter);
        }
    }
}
