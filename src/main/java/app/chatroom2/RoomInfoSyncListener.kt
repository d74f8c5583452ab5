package app.chatroom2

import com.alritec.module_base.base_api.res_data.RoomInfoSyncBean

/**
 *房间信息同步接口
 */
interface RoomInfoSyncListener {
    //房间信息更新
    fun onRoomInfoSync(info: RoomInfoSyncBean?)
}
