package com.alritec.room.ui.dialog

import android.os.Bundle
import android.view.View
import com.alritec.module_base.base_dialog.BaseBottomDialog
import com.alritec.room.R

/**
 * The room title's "more" sheet: report the room, leave it, or put it away.
 */
class RoomMoreDialogFragment : BaseBottomDialog() {
    private var listener: MoreDialogListener? = null

    companion object {
        fun newInstance(roomId: String?): RoomMoreDialogFragment {
            val dialog = RoomMoreDialogFragment()
            dialog.arguments = Bundle().apply { putString("roomId", roomId) }
            return dialog
        }
    }

    fun setListener(listener: MoreDialogListener?) {
        this.listener = listener
    }

    override fun getLayoutRes(): Int = R.layout.room_more_dialog

    override fun bindView(v: View) {
        v.findViewById<View>(R.id.tvReport).setOnClickListener {
            dismiss()
            listener?.onReportClick()
        }
        v.findViewById<View>(R.id.tvExit).setOnClickListener {
            dismiss()
            listener?.onExitClick()
        }
        v.findViewById<View>(R.id.tvMinimize).setOnClickListener {
            dismiss()
            listener?.onCloseClick()
        }
        v.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    interface MoreDialogListener {
        fun onReportClick()
        fun onExitClick()
        fun onCloseClick()
    }
}
