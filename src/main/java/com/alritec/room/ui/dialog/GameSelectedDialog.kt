package com.alritec.room.ui.dialog

import android.util.ArrayMap
import android.view.View
import android.widget.Button
import app.chatroom2.ChatRoomManager
import app.channel.RequestSigner
import app.network.ResponseCallback
import app.service.ServiceLocator
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_dialog.BaseBottomDialog
import com.alritec.module_network.bean.ApiResponse
import com.alritec.room.R
import toast.ToastUtils2

/**
 * Starts the room's game: opType 1 to room/game-op, the counterpart of the menu's stop (opType 2).
 */
class GameSelectedDialog : BaseBottomDialog() {

    override fun getLayoutRes(): Int = R.layout.room_dialog_game_select

    override fun bindView(v: View?) {
        v!!.findViewById<Button>(R.id.btnStartGame).setOnClickListener { startGame() }
    }

    private fun startGame() {
        val params = ArrayMap<String, Any>()
        params["opType"] = 1
        params["roomId"] = ChatRoomManager.getInstance().currentRoomId
        ServiceLocator.getGiftRecordApi().gameOp(RequestSigner.signJsonBody(params))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                override fun onSuccess(data: ApiResponse<Boolean>) {
                    ToastUtils2.showToast(context, "操作成功")
                    dismissAllowingStateLoss()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.showToast(context, msg)
                }
            }))
    }
}
