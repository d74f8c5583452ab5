/*
 * Binds each blocked user to a row and forwards a tap on its unblock button to one listener set
 * from outside; the adapter does not change its own list.
 */
package com.alritec.module_mine.adapters;

import com.alritec.module_base.base_api.res_data.BlackListItemBean;
import com.alritec.module_mine.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The blocked users, one row each with the user's id and a button that unblocks them.
 */
public class BlackListAdapter extends BaseQuickAdapter<BlackListItemBean, BaseViewHolder> {
    public interface OnBlockClickListener {
        void onBlockClick(BlackListItemBean item);
    }

    private OnBlockClickListener onBlockClickListener;

    public BlackListAdapter() {
        super(R.layout.mine_item_black_list);
    }

    public void setOnBlockClickListener(OnBlockClickListener listener) {
        this.onBlockClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, BlackListItemBean item) {
        // A userId of 1024 shows as ID1024.
        holder.setText(R.id.tvId, "ID" + item.getUserId());
        holder.getView(R.id.tvUnblock).setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding still applies; with
            // none set, the tap does nothing.
            if (onBlockClickListener != null) onBlockClickListener.onBlockClick(item);
        });
    }
}
