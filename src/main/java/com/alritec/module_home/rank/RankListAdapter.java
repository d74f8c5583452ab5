/*
 * Binds each RankBean.RankItem to an item_rank_list row, with no click handling of its own.
 */
package com.alritec.module_home.rank;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alritec.module_base.base_api.res_data.RankBean;
import com.alritec.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.common.ImageLoader;

/**
 * One row per ranked user: place, avatar, nickname and the coins counted for the list.
 */
public class RankListAdapter extends BaseQuickAdapter<RankBean.RankItem, BaseViewHolder> {

    public RankListAdapter() {
        super(R.layout.item_rank_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RankBean.RankItem item) {
        // Rank and value go through String.valueOf because BaseViewHolder.setText also has an
        // overload taking an int string resource id, which a bare int would select.
        helper.setText(R.id.tvRank, String.valueOf(item.getRank()));
        ImageLoader.getInstance().loadCircleWithDefault((ImageView) helper.getView(R.id.ivAvatar), item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());
        helper.setText(R.id.tvValue, String.valueOf(item.getValue()));
    }
}
