/*
 * Fills each room menu row through its data binding: the item's icon resource goes into iconImage
 * and its title into labelText.
 */
package com.alritec.room.ui.adapter

import com.alritec.room.R
import com.alritec.room.databinding.RoomItemMenuBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import model.RoomMenuItem

/**
 * Entries of the room menu: icon over title.
 */
class RoomMenuAdapter : BaseQuickAdapter<RoomMenuItem, BaseDataBindingHolder<RoomItemMenuBinding>>(R.layout.room_item_menu) {

    override fun convert(holder: BaseDataBindingHolder<RoomItemMenuBinding>, item: RoomMenuItem) {
        // The holder's binding is nullable; when it is missing, the row keeps its inflated look
        // and nothing is set.
        val binding = holder.dataBinding ?: return
        binding.iconImage.setImageResource(item.icon)
        binding.labelText.text = item.title
    }
}
