package com.alritec.module_mine.adapters;

import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Small list of the rooms the user visited: one line with each room's title.
 */
public class SamllVisitorRoomAdapter extends BaseQuickAdapter<RoomInfo, BaseViewHolder> {

    public SamllVisitorRoomAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomInfo item) {
        holder.setText(android.R.id.text1, item.getTitle());
    }
}
