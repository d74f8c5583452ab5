/*
 * Lists the gift count choices, each row showing a count and its wish, and turns a tap on a row
 * into a callback that carries that row's count.
 */
package com.alritec.module_base.base_gift.adapter;

import androidx.annotation.NonNull;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.gift.GiftNumSelectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.gift.TextResultListener;

/**
 * Gift count rows (count and its wish). Tapping a row reports its count to the listener.
 */
public class SpinerAdapter extends BaseQuickAdapter<GiftNumSelectBean, BaseViewHolder> {

    /**
     * May stay null; taps are then ignored.
     */
    private TextResultListener textResultListener;

    public SpinerAdapter() {
        super(R.layout.gift_spiner_item);
    }

    public void setTextResultListener(TextResultListener textResultListener) {
        this.textResultListener = textResultListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GiftNumSelectBean item) {
        holder.setText(R.id.tv_spiner_num, item.getNum());
        holder.setText(R.id.tv_spiner_des, item.getDes());
        // Set again on every bind so that a recycled row reports the count it shows now, not the
        // one it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (textResultListener != null) {
                textResultListener.onResult(item.getNum());
            }
        });
    }
}
