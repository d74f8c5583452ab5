/*
 * Builds the room's "more" menu as a four-column grid and routes taps. initData fills the adapter
 * with fixed items keyed by type 1 to 4. It adds type 5 only when the current user is on a seat as
 * the sheet opens. A tap closes the sheet before acting: types 1 to 3 go to the listener, 4 opens
 * the red packet screen and 5 shows the music dialog.
 */
package com.alritec.room.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import app.chatroom2.ChatRoomManager
import app.common.DialogFragmentUtils
import app.common.RouterNavigator
import com.alritec.module_base.base.BaseDialogFragment
import com.alritec.room.MusicDialog
import com.alritec.room.R
import com.alritec.room.databinding.RoomDialogMoreBinding
import com.alritec.room.ui.adapter.RoomMenuAdapter
import model.RoomMenuItem

/**
 * The room title's "more" sheet: report the room, leave it, put it away, send a red packet, and
 * for a user on a seat the background music.
 */
class RoomMoreDialogFragment : BaseDialogFragment<RoomDialogMoreBinding>(R.layout.room_dialog_more) {
    private var listener: MoreDialogListener? = null

    private val moreAdapter: RoomMenuAdapter by lazy {
        RoomMenuAdapter()
    }

    companion object {
        fun newInstance(roomId: String?): RoomMoreDialogFragment {
            val dialog = RoomMoreDialogFragment()
            // The room id is stored under the roomId key and may be null.
            dialog.arguments = Bundle().apply { putString("roomId", roomId) }
            return dialog
        }
    }

    fun setListener(listener: MoreDialogListener?) {
        this.listener = listener
    }

    override fun configureWindow(window: Window) {
        // The window fills the screen so backgroundView can catch taps outside the panel and close
        // the sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initView() {
        binding.titleText.setText(R.string.room_more_title)
        // The shared layout's first and confirm rows are hidden, so only the title, grid and
        // cancel show.
        binding.firstText.visibility = View.GONE
        binding.confirmText.visibility = View.GONE
        binding.moreList.layoutManager = GridLayoutManager(context, 4)
        binding.moreList.adapter = moreAdapter
    }

    override fun initData() {
        val items = ArrayList<RoomMenuItem>()
        items.add(RoomMenuItem(1, R.drawable.room_more_report, getString(R.string.room_more_report)))
        items.add(RoomMenuItem(2, R.drawable.room_more_minimize, getString(R.string.room_more_minimize)))
        items.add(RoomMenuItem(3, R.drawable.room_more_exit, getString(R.string.room_more_exit)))
        items.add(RoomMenuItem(4, R.drawable.room_more_red_pack, getString(R.string.room_more_red_pack)))
        // This is read once per opening, so taking or leaving a seat while the sheet is open does
        // not change the items.
        if (ChatRoomManager.getInstance().isOnSeat) {
            items.add(RoomMenuItem(5, R.drawable.room_more_music, getString(R.string.room_more_music)))
        }
        moreAdapter.setNewInstance(items)
    }

    override fun initListeners() {
        binding.backgroundView.setOnClickListener { dismiss() }
        binding.cancelText.setOnClickListener { dismiss() }
        moreAdapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // The item's type, not its position, picks the action, so reordering initData keeps
            // each action. Type 2 calls onCloseClick and type 3 calls onExitClick.
            when (moreAdapter.getItem(position).type) {
                1 -> listener?.onReportClick()
                2 -> listener?.onCloseClick()
                3 -> listener?.onExitClick()
                4 -> RouterNavigator.openRoomSendRedPack()
                // The music dialog goes to the parent fragment manager rather than this sheet's
                // own, since this sheet has just been dismissed.
                5 -> DialogFragmentUtils.showDialogIfAbsent(MusicDialog(), parentFragmentManager)
            }
        }
    }

    interface MoreDialogListener {
        fun onReportClick()
        fun onExitClick()
        fun onCloseClick()
    }
}
