/*
 * Lists the room's blocked users and unblocks one on tap. bindView must capture the container and
 * the empty label before loadList, because showList writes to both. loadList fetches the current
 * room's block list, and showList redraws the rows. On success, unblock calls loadList again so
 * the rows match the server.
 */
package com.alritec.room.ui.dialog

import android.util.ArrayMap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.chatroom2.ChatRoomManager
import app.channel.RequestSigner
import app.network.ResponseCallback
import app.service.ServiceLocator
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.BlackListItemBean
import com.alritec.module_base.base_dialog.BaseBottomDialog
import com.alritec.module_network.bean.ApiResponse
import com.alritec.room.R
import toast.ToastUtils2

/**
 * The room's black list: each blocked user's id with a tap that takes the user off the list
 * (room/block-op with opType 0; the room's block from a user card sends 1).
 */
class RoomBlackListDialog : BaseBottomDialog() {
    private lateinit var list: LinearLayout
    private lateinit var empty: TextView

    override fun getLayoutRes(): Int = R.layout.room_dialog_black_list

    override fun bindView(v: View?) {
        list = v!!.findViewById(R.id.llBlackList)
        empty = v.findViewById(R.id.tvEmpty)
        loadList()
    }

    private fun loadList() {
        val params = ArrayMap<String, Any>()
        params["roomId"] = ChatRoomManager.getInstance().currentRoomId
        // No failure handler is added here, so on error the base callback handles it and the rows
        // stay as they were.
        ServiceLocator.getGiftRecordApi().getBlockList(RequestSigner.signJsonBody(params))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<List<BlackListItemBean>>>() {
                override fun onSuccess(data: ApiResponse<List<BlackListItemBean>>) {
                    // A null list is treated as empty, which shows the empty label and no rows.
                    showList(data.data ?: emptyList())
                }
            }))
    }

    private fun showList(items: List<BlackListItemBean>) {
        // Rows are cleared first so a reload after an unblock does not append duplicates.
        list.removeAllViews()
        empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        for (item in items) {
            val row = TextView(requireContext())
            row.text = "ID ${item.userId}  ${getString(R.string.room_black_remove)}"
            // These padding values are raw pixels, not dp.
            row.setPadding(24, 24, 24, 24)
            row.setOnClickListener { unblock(item.userId) }
            list.addView(row)
        }
    }

    private fun unblock(userId: Int) {
        val params = ArrayMap<String, Any>()
        params["roomId"] = ChatRoomManager.getInstance().currentRoomId
        // opType 0 removes the block. The id is sent as a string, although the bean holds an Int.
        params["opType"] = 0
        params["userId"] = userId.toString()
        ServiceLocator.getGiftRecordApi().blockOp(RequestSigner.signJsonBody(params))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                override fun onSuccess(data: ApiResponse<Boolean>) {
                    loadList()
                }

                override fun onFail(msg: String) {
                    // On failure the list is not reloaded; the row stays and the message is shown.
                    super.onFail(msg)
                    ToastUtils2.showToast(context, msg)
                }
            }))
    }
}
