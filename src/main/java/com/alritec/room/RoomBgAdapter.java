/*
 * Adapter for room background choices with single selection. Each item shows its image with 4 dp
 * rounded corners and a selection marker. Tapping the marker makes that item the only selected
 * one, tells the optional listener, then redraws all rows.
 */
package com.alritec.room;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alritec.module_base.base_api.res_data.RoomBgItemBean;

import app.common.ImageLoader;
import app.common.ScreenUtils;

import org.jetbrains.annotations.NotNull;

public class RoomBgAdapter extends BaseQuickAdapter<RoomBgItemBean, BaseViewHolder> {
    public OnBgSelectListener bgSelectListener = null;

    public RoomBgAdapter() {
        super(R.layout.room_item_room_bg);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, RoomBgItemBean item) {
        ImageLoader.getInstance().loadRoundedOnly((ImageView) baseViewHolder.getView(R.id.ivBg), item.getUrl(), ScreenUtils.dp2px(4.0F));
        baseViewHolder.getView(R.id.ivSelected).setSelected(item.isSelected());
        // Only the marker view takes taps, not the whole row.
        baseViewHolder.getView(R.id.ivSelected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every item first keeps at most one selected; notifyDataSetChanged then
                // rebinds all rows, so the previously selected marker is redrawn unselected.
                for (RoomBgItemBean b : getData()) b.setSelected(false);
                item.setSelected(true);
                if(bgSelectListener != null) bgSelectListener.onBgSelect(item);

                notifyDataSetChanged();
            }
        });
    }

    public interface OnBgSelectListener {
        void onBgSelect(RoomBgItemBean item);
    }

    public void setBgSelectListener(OnBgSelectListener bgSelectListener) {
        this.bgSelectListener = bgSelectListener;
    }
}
