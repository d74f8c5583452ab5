/*
 * String keys naming app events such as room changes, gift success and dynamic deletion; a sender
 * and a listener match only when both use the same constant.
 */
package app.common2

object EventKeys {

    //主Tab展开状态改变
    const val mainTabExpandChanged = "MAIN_TAB_EXPAND_CHANGED"

    //房间信息变更
    const val roomChanged = "ROOM_CHANGED"

    // 房间分页变化事件
    const val roomPagerChanged = "ROOM_PAGER_CHANGED"

    // 送礼物成功
    const val giveSuccess = "GIVE_SUCCESS"

    //显示房间用户信息卡片
    const val roomShowUserCard = "ROOM_SHOW_USER_CARD"

    // 删除动态
    const val deleteDynamicSuccess = "DELETE_DYNAMIC_SUCCESS"

    // 置顶动态
    const val topDynamicStatus = "TOP_DYNAMIC_STATUS"
}
