/*
 * Binds FamilyRankBean rows for a list that is either ranked or plain, chosen once in the
 * constructor. Apply taps and row taps are forwarded to an OnRankItemListener.
 */
package com.alritec.module_mine.ui.family;

import android.widget.ImageView;

import com.alritec.module_base.base_api.res_data.FamilyRankBean;
import com.alritec.module_mine.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.common.ImageLoader;
import app.common.ScreenUtils;

/**
 * Families in a list: cover, name, id and hot value, with the place when it is a ranking. Tapping
 * a row opens the family; its apply button asks to join.
 */
public class FamilyListAdapter extends BaseQuickAdapter<FamilyRankBean, BaseViewHolder> {
    /**
     * False hides the place number for lists that are not rankings.
     */
    private final boolean ranked;
    /**
     * Read at each click, so it may be set after binding; while it is null, taps do nothing.
     */
    private OnRankItemListener rankListener;

    public interface OnRankItemListener {
        void onApply(FamilyRankBean item);

        void onOpen(FamilyRankBean item);
    }

    public FamilyListAdapter(boolean ranked) {
        super(R.layout.item_family_list);
        this.ranked = ranked;
    }

    public void setOnRankListener(OnRankItemListener listener) {
        this.rankListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, FamilyRankBean item) {
        holder.setGone(R.id.tv_family_rank, !ranked);
        // The place is the row's position plus one, so the third item shows 3; the text is set
        // even when the view is hidden.
        holder.setText(R.id.tv_family_rank, String.valueOf(getItemPosition(item) + 1));
        holder.setText(R.id.tv_family_name, item.getTitle());
        holder.setText(R.id.tv_family_id, "ID:" + item.getShowFamilyId());
        holder.setText(R.id.tv_family_hot, item.getHotValue());
        ImageLoader.getInstance().loadCircleSized((ImageView) holder.getView(R.id.iv_icon), item.getCover(), ScreenUtils.dp2px(48));
        // Listeners are set again on every bind, so a recycled row never keeps an earlier item's
        // listeners.
        holder.getView(R.id.tv_apply).setOnClickListener(v -> {
            if (rankListener != null) rankListener.onApply(item);
        });
        holder.itemView.setOnClickListener(v -> {
            if (rankListener != null) rankListener.onOpen(item);
        });
    }
}
