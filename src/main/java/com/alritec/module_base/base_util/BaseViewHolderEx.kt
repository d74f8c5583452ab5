/*
 * Adds read-only shortcuts to the adapter library's view holder, exposing its item view and the
 * holder's view type.
 */
package com.alritec.module_base.base_util

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseViewHolderEx(view: View) : BaseViewHolder(view) {
    val itemView: View
        get() = (this as BaseViewHolder).itemView

    val itemType: Int
        get() = (this as BaseViewHolder).itemViewType
}
