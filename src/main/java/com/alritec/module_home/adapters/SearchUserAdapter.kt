/*
 * Binds each user search result into an item_search_user row: the avatar loaded as a 56dp circle,
 * the nickname, and an "ID " label built from showUserId. The base adapter calls convert once per
 * row with that row's UserInfo.
 */
package com.alritec.module_home.adapters

import android.widget.ImageView
import app.common.ImageLoader
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alritec.module_base.base_api.res_data.UserInfo
import com.alritec.module_home.R

/**
 * 用户搜索列表适配器
 */
class SearchUserAdapter : BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_search_user) {
    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        ImageLoader.getInstance().loadCircleSized(holder.getView<ImageView>(R.id.ivAvatar), item.avatar, ScreenUtils.dp2px(56f))
        holder.setText(R.id.tvName, item.nickname)
        holder.setText(R.id.tvId, "ID ${item.showUserId}")
    }
}
