/*
 * Lets the user pick a game for the current room and start it. bindView fetches game/list and adds
 * one button per game, in response order. A tap sends a signed room/game-op request with opType 1,
 * the game id and the current room id. On success it shows a toast and closes; on failure it shows
 * the error and stays open. Both requests are observed with this dialog as their lifecycle owner.
 */
package com.alritec.room.ui.dialog

import android.util.ArrayMap
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.chatroom2.ChatRoomManager
import app.channel.RequestSigner
import app.network.ResponseCallback
import app.service.ServiceLocator
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.GameItemBean
import com.alritec.module_base.base_dialog.BaseBottomDialog
import com.alritec.module_network.bean.ApiResponse
import com.alritec.room.R
import toast.ToastUtils2

/**
 * Chooses the room's game from game/list and starts it: opType 1 with its gameId to room/game-op,
 * the counterpart of the menu's stop (opType 2).
 */
class GameSelectedDialog : BaseBottomDialog() {

    override fun getLayoutRes(): Int = R.layout.room_dialog_game_select

    override fun bindView(v: View?) {
        // The view is force-unwrapped, so a null view throws here.
        val games = v!!.findViewById<LinearLayout>(R.id.llGames)
        ServiceLocator.getGiftRecordApi().getGameList(RequestSigner.signJsonBody(ArrayMap<String, Any>()))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<List<GameItemBean>>>() {
                override fun onSuccess(data: ApiResponse<List<GameItemBean>>) {
                    // Buttons are appended to llGames and nothing is removed first, so the list
                    // order on screen is the order the server returns.
                    for (game in data.data) {
                        val button = Button(context)
                        button.text = game.name
                        button.setOnClickListener { startGame(game) }
                        games.addView(button)
                    }
                }
            }))
    }

    private fun startGame(game: GameItemBean) {
        val params = ArrayMap<String, Any>()
        // 1 starts a game; the room id is read when the button is tapped, not when the dialog
        // opens.
        params["opType"] = 1
        params["gameId"] = game.id
        params["roomId"] = ChatRoomManager.getInstance().currentRoomId
        ServiceLocator.getGiftRecordApi().gameOp(RequestSigner.signJsonBody(params))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                override fun onSuccess(data: ApiResponse<Boolean>) {
                    ToastUtils2.showToast(context, "操作成功")
                    // dismissAllowingStateLoss closes the dialog without throwing, even if the
                    // fragment's state has already been saved when the response arrives.
                    dismissAllowingStateLoss()
                }

                // super.onFail runs the base handling first; the dialog stays open so the user can
                // pick again.
                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.showToast(context, msg)
                }
            }))
    }
}
