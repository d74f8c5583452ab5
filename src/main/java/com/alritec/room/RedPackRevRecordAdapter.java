/*
 * List adapter for red packet receive records, each row showing the receiver's circular avatar,
 * nickname, received coin amount and a best-luck badge. Rows use a ButterKnife-bound ViewHolder,
 * and implementing LoadMoreModule opts the adapter into BaseQuickAdapter's load-more support.
 */
package com.alritec.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alritec.module_base.base_api.res_data.RedPackRevDetailBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.common.ImageLoader;

public class RedPackRevRecordAdapter extends BaseQuickAdapter<RedPackRevDetailBean, RedPackRevRecordAdapter.ViewHolder> implements LoadMoreModule {

    public RedPackRevRecordAdapter() {
        super(R.layout.item_red_pack_rev);
    }

    @Override
    public void convert(@NonNull ViewHolder viewHolder, RedPackRevDetailBean item) {
        ImageLoader.getInstance().loadCircleWithDefault(viewHolder.ivAvatar, item.getAvatar());

        viewHolder.tvNickName.setText(item.getNickname());
        // The coin count is printed as is, with a fixed unit suffix appended.
        viewHolder.tvCoin.setText(item.getOpenCoin() + "酷豆");
        // Both branches set visibility because row views are recycled; without the GONE branch, a
        // badge left over from an earlier best-luck row would stay visible.
        if (item.isBestLuck()) {
            viewHolder.ivLuckMost.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivLuckMost.setVisibility(View.GONE);
        }

    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.ivAvatar) public ImageView ivAvatar;
        @BindView(R2.id.ivLuckMost) public ImageView ivLuckMost;
        @BindView(R2.id.tvNickName) public TextView tvNickName;
        @BindView(R2.id.tvCoin) public TextView tvCoin;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
