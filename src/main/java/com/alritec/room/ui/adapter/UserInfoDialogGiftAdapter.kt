package com.alritec.room.ui.adapter

import com.alritec.module_base.base_api.res_data.GiftWallItemBean
import com.alritec.module_mine.adapters.UserGiftWallAdapter

/**
 * The first gifts of a user's gift wall on the room's user card: the same entries as the
 * profile's gift wall. It takes the response's read-only list (or a view of its first entries)
 * and keeps its own copy.
 */
class UserInfoDialogGiftAdapter : UserGiftWallAdapter() {

    @JvmName("setNewList")
    fun setNewInstance(list: List<GiftWallItemBean>?) {
        setNewInstance(list?.toMutableList())
    }
}
