/*
 * Shows each MineItem's icon and title in a list whose first and last cards get rounded top and
 * bottom backgrounds.
 */
package com.alritec.module_mine.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.alritec.module_mine.R
import com.alritec.module_mine.databinding.ItemMineBinding
import mineitem.MineItem

class MineTabAdapter :
    BaseQuickAdapter<MineItem, BaseDataBindingHolder<ItemMineBinding>>(R.layout.item_mine) {
    override fun convert(holder: BaseDataBindingHolder<ItemMineBinding>, item: MineItem) {
        holder.dataBinding?.ivIcon?.setImageResource(item.icon)
        holder.dataBinding?.tvTitle?.setText(item.title)

        // The top drawable goes on layout position 1 and the bottom drawable on the position equal
        // to data.size. With four items these are positions 1 and 4, and every other position,
        // including 0, gets the flat white_10 color.
        if (holder.layoutPosition == 1) {
            holder.dataBinding?.itemLayout?.setBackgroundResource(R.drawable.mine_top_bg_r12)
        } else if (holder.layoutPosition == data.size) {
            holder.dataBinding?.itemLayout?.setBackgroundResource(R.drawable.mine_bottom_bg_r12)
        } else {
            holder.dataBinding?.itemLayout?.setBackgroundResource(R.color.white_10)
        }
    }
}
