/*
 * Binds each room search result into an item_search_row layout: the title, an ID label and a
 * rounded 64dp cover. The base adapter calls convert once per row with that row's RoomItemInfo.
 */
package com.alritec.module_home.adapters

import android.text.TextUtils
import android.widget.ImageView
import app.common.ImageLoader
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alritec.module_base.base_api.res_data.RoomItemInfo
import com.alritec.module_home.R

/**
 * 房间搜索列表适配器
 */
class SearchRoomAdapter : BaseQuickAdapter<RoomItemInfo, BaseViewHolder>(R.layout.item_search_room) {
    override fun convert(holder: BaseViewHolder, item: RoomItemInfo) {
        holder.setText(R.id.tvRoomName, item.title)
        // A non-empty specialId is shown; a null or empty one falls back to showRoomId.
        if (!TextUtils.isEmpty(item.specialId)){
            holder.setText(R.id.tvId, "ID ${item.specialId}")
        }else{
            holder.setText(R.id.tvId, "ID ${item.showRoomId}")
        }
        ImageLoader.getInstance().loadSizedRoundedDefault(holder.getView<ImageView>(R.id.ivRoom), item.cover, ScreenUtils.dp2px(64f))
    }
}
