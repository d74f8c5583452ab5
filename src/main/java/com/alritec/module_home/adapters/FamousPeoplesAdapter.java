/*
 * Lists ranked people with a rounded avatar, nickname and rank number; the rankType given at
 * construction picks one of two rank badge backgrounds for every row.
 */
package com.alritec.module_home.adapters;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alritec.module_base.base_api.res_data.FamousPeoplesBean;
import com.alritec.module_home.R;

import app.common.ImageLoader;
import app.common.ScreenUtils;

public class FamousPeoplesAdapter extends BaseQuickAdapter<FamousPeoplesBean, BaseViewHolder> {

    /**
     * 0 selects the hr badge and any other value selects the fh badge; it is read on each bind, so
     * a change affects only rows bound afterwards.
     */
    public int rankType = 0;

    public FamousPeoplesAdapter(int rankType) {
        super(R.layout.item_famous_people);
        this.rankType = rankType;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FamousPeoplesBean item) {
        ImageLoader.getInstance().loadRoundedOnly((ImageView) helper.getView(R.id.ivRoomCover), item.getAvatar(),
                 ScreenUtils.dp2px(16.0F));
        if (rankType == 0) {
            helper.setBackgroundResource(R.id.tvRank, R.drawable.icon_famous_people_rank_hr);
        } else {
            helper.setBackgroundResource(R.id.tvRank, R.drawable.icon_famous_people_rank_fh);
        }
        helper.setText(R.id.tvRoomName, item.getNickname());
        // Appending "" makes the rank a String, so the CharSequence overload of setText is used.
        helper.setText(R.id.tvRank, item.getRank() + "");
    }
}
