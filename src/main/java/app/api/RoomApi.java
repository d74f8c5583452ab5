/*
 * Declares the Retrofit endpoints a client uses for rooms and for what happens inside them:
 * creating, joining, opening, closing and leaving rooms, seat and mic actions, gifts and red
 * packets, lottery draws, PK rounds, games, sugar activity and room settings. Every method returns
 * LiveData wrapping an ApiResponse, so callers observe the outcome instead of blocking. Retrofit
 * can build such methods only if its instance has a call adapter that produces LiveData. Each
 * method except checkRoom takes one caller-built RequestBody, which Retrofit's built-in converter
 * sends as is, so field names and encoding are up to the caller.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_base.base_api.res_data.BlackListItemBean;
import com.alritec.module_base.base_api.res_data.CharmValueListItem;
import com.alritec.module_base.base_api.res_data.CheckRoomBean;
import com.alritec.module_base.base_api.res_data.CloseInfo;
import com.alritec.module_base.base_api.res_data.ConversationRecommandUser;
import com.alritec.module_base.base_api.res_data.CreateRoomBean;
import com.alritec.module_base.base_api.res_data.GameItemBean;
import com.alritec.module_base.base_api.res_data.GameTokenBean;
import com.alritec.module_base.base_api.res_data.GetLotteryAccountBean;
import com.alritec.module_base.base_api.res_data.HomeTopRecommendBean;
import com.alritec.module_base.base_api.res_data.LotteryAwardRecordAllBean;
import com.alritec.module_base.base_api.res_data.LotteryAwardRecordBean;
import com.alritec.module_base.base_api.res_data.LotteryDrawBean;
import com.alritec.module_base.base_api.res_data.LotteryJetPotBean;
import com.alritec.module_base.base_api.res_data.LotteryRankBean;
import com.alritec.module_base.base_api.res_data.MusicBean;
import com.alritec.module_base.base_api.res_data.PkRankInfo;
import com.alritec.module_base.base_api.res_data.RedPackDetailBean;
import com.alritec.module_base.base_api.res_data.RedPackRevDetailBean;
import com.alritec.module_base.base_api.res_data.RoomExRedPackDetailBean;
import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_base.base_api.res_data.RoomSettingInfo;
import com.alritec.module_base.base_api.res_data.RoomTabBean;
import com.alritec.module_base.base_api.res_data.RoomTabNBean;
import com.alritec.module_base.base_api.res_data.RoomUserBean;
import com.alritec.module_base.base_api.res_data.RoomUserListBean;
import com.alritec.module_base.base_api.res_data.RoomUserStatus;
import com.alritec.module_base.base_api.res_data.RtcTokenBean;
import com.alritec.module_base.base_api.res_data.SugarInfoBean;
import com.alritec.module_base.base_api.res_data.SugarInfoRecordBean;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths resolve against the Retrofit base URL. Every path except closePk ("/room/pk/close") omits
 * a leading slash. Retrofit resolves a leading-slash path from the host root and drops any path
 * the base URL carries, so that call shares its siblings' prefix only when the base URL has no
 * path. getRoomList and getRecommendRoomList declare CopyOnWriteArrayList, so callers get that
 * class. Its iterators walk a snapshot and do not throw ConcurrentModificationException if other
 * code adds or removes rooms meanwhile. checkRoom declares no parameter, so its POST carries no
 * caller-supplied body.
 */
public interface RoomApi {
    /** 创建房间 */
    @POST("room/create")
    LiveData<ApiResponse<CreateRoomBean>> createRoom(@Body RequestBody body);

    /** 更新房间 */
    @POST("room/update")
    LiveData<ApiResponse<CreateRoomBean>> updateRoom(@Body RequestBody body);

    /** 开麦 */
    @POST("room/mic")
    LiveData<ApiResponse<RoomInfo>> setMic(@Body RequestBody body);

    /** 上麦 */
    @POST("room/up-seat")
    LiveData<ApiResponse<RoomInfo>> upSeat(@Body RequestBody body);

    /** 下麦 */
    @POST("room/down-seat")
    LiveData<ApiResponse<RoomInfo>> downSeat(@Body RequestBody body);

    /** 获取首页推荐页 */
    @POST("room/top-recommend-list")
    LiveData<ApiResponse<HomeTopRecommendBean>> getTopRecommendList(@Body RequestBody body);

    /** 获取直播间列表 */
    @POST("room/list")
    LiveData<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>> getRoomList(@Body RequestBody body);

    /** 获取其他房间列表 */
    @POST("room/recommend-list")
    LiveData<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>> getRecommendRoomList(@Body RequestBody body);

    /** 搜索直播间 */
    @POST("room/search")
    LiveData<ApiResponse<List<RoomItemInfo>>> searchRooms(@Body RequestBody body);

    /** 进入房间 */
    @POST("room/join")
    LiveData<ApiResponse<RoomInfo>> joinRoom(@Body RequestBody body);

    /** 随机进入一个房间 */
    @POST("room/random-join")
    LiveData<ApiResponse<RoomInfo>> randomJoinRoom(@Body RequestBody body);

    /** 获得房间详情 */
    @POST("room/detail")
    LiveData<ApiResponse<RoomInfo>> getRoomDetail(@Body RequestBody body);

    /** 开启直播间 */
    @POST("room/open")
    LiveData<ApiResponse<RoomInfo>> openRoom(@Body RequestBody body);

    /** 停止直播间 */
    @POST("room/close")
    LiveData<ApiResponse<CloseInfo>> closeRoom(@Body RequestBody body);

    /** 离开房间 */
    @POST("room/leave")
    LiveData<ApiResponse<Boolean>> leaveRoom(@Body RequestBody body);

    /** 操作座位 */
    @POST("room/operate-seat")
    LiveData<ApiResponse<Boolean>> operateSeat(@Body RequestBody body);

    /** 房间设置信息 */
    @POST("room/setting-info")
    LiveData<ApiResponse<RoomSettingInfo>> getRoomSettingInfo(@Body RequestBody body);

    /** 直播间操作 */
    @POST("room/operate")
    LiveData<ApiResponse<Boolean>> operateRoom(@Body RequestBody body);

    /** 设置贵宾位 */
    @POST("room/seat-boss-seat")
    LiveData<ApiResponse<Boolean>> seatBossSeat(@Body RequestBody body);

    /** 删除贵宾位 */
    @POST("room/delete-boss-seat")
    LiveData<ApiResponse<Boolean>> deleteBossSeat(@Body RequestBody body);

    /** 房间音乐 */
    @POST("room/music")
    LiveData<ApiResponse<MusicBean>> getRoomMusic(@Body RequestBody body);

    /** 获取房间标签 */
    @POST("room/tab-list")
    LiveData<ApiResponse<List<RoomTabBean>>> getRoomTabList(@Body RequestBody body);

    /** 获取房间标签 v2版本 */
    @POST("room/tab-list2")
    LiveData<ApiResponse<List<RoomTabNBean>>> getRoomTabList2(@Body RequestBody body);

    /** 获得我的房间标签列表 */
    @POST("room/tab-list/my")
    LiveData<ApiResponse<List<RoomTabBean>>> getMyRoomTabList(@Body RequestBody body);

    /** 游戏操作 */
    @POST("room/game-op")
    LiveData<ApiResponse<Boolean>> gameOp(@Body RequestBody body);

    /** 游戏列表 */
    @POST("game/list")
    LiveData<ApiResponse<List<GameItemBean>>> getGameList(@Body RequestBody body);

    /** 房间用户列表 */
    @POST("room/user-list")
    LiveData<ApiResponse<List<RoomUserListBean>>> getRoomUserList(@Body RequestBody body);

    /** 房间用户列表v2 */
    @POST("room/v2/user-list")
    LiveData<ApiResponse<RoomUserBean>> getRoomUserListV2(@Body RequestBody body);

    /** 查看用户状态 */
    @POST("room/user-status")
    LiveData<ApiResponse<RoomUserStatus>> getRoomUserStatus(@Body RequestBody body);

    /** 聊天室赠送用户座位礼物 */
    @POST("im/send-package")
    LiveData<ApiResponse<Boolean>> sendPackage(@Body RequestBody body);

    /** 红包打开 */
    @POST("im/open-package")
    LiveData<ApiResponse<AccountInfoBean>> openPackage(@Body RequestBody body);

    /** 直播间-红包打开 */
    @POST("room/open-package")
    LiveData<ApiResponse<AccountInfoBean>> openRoomPackage(@Body RequestBody body);

    /** 直播间-禁麦，禁言等操作 */
    @POST("room/block-op")
    LiveData<ApiResponse<Boolean>> blockOp(@Body RequestBody body);

    /** 直播间-禁麦，禁言列表 */
    @POST("room/block-list")
    LiveData<ApiResponse<List<BlackListItemBean>>> getBlockList(@Body RequestBody body);

    /** 直播间-点赞 */
    @POST("room/like")
    LiveData<ApiResponse<Boolean>> likeRoom(@Body RequestBody body);

    /** 获得抽奖记录 */
    @POST("lottery/award-record")
    LiveData<ApiResponse<List<LotteryAwardRecordBean>>> getLotteryAwardRecord(@Body RequestBody body);

    /** 获得高额奖池记录 */
    @POST("lottery/high-award-record")
    LiveData<ApiResponse<List<LotteryAwardRecordAllBean>>> getHighAwardRecord(@Body RequestBody body);

    /** 获得排行榜 */
    @POST("lottery/rank")
    LiveData<ApiResponse<LotteryRankBean>> getLotteryRank(@Body RequestBody body);

    /** 获得奖池比例 */
    @POST("lottery/rate")
    LiveData<ApiResponse<List<LotteryJetPotBean>>> getLotteryRate(@Body RequestBody body);

    /** 获得抽奖账户信息 */
    @POST("lottery/account2")
    LiveData<ApiResponse<GetLotteryAccountBean>> getLotteryAccount(@Body RequestBody body);

    /** 游戏登录 */
    @POST("game/login")
    LiveData<ApiResponse<GameTokenBean>> loginGame(@Body RequestBody body);

    /** 抽奖 */
    @POST("lottery/draw")
    LiveData<ApiResponse<List<LotteryDrawBean>>> drawLottery(@Body RequestBody body);

    /** 购买抽奖 */
    @POST("lottery/buy")
    LiveData<ApiResponse<GetLotteryAccountBean>> buyLottery(@Body RequestBody body);

    /** 通话检查 */
    @POST("im/call-check")
    LiveData<ApiResponse<RtcTokenBean>> checkCall(@Body RequestBody body);

    /** 检查房间  */
    @POST("room/check")
    LiveData<ApiResponse<CheckRoomBean>> checkRoom();

    /** 红包详情 */
    @POST("im/red-package/detail")
    LiveData<ApiResponse<RedPackDetailBean>> getRedPackDetail(@Body RequestBody body);

    /** 房间红包详情 */
    @POST("room/red-package/detail")
    LiveData<ApiResponse<RedPackDetailBean>> getRoomRedPackDetail(@Body RequestBody body);

    /** 获取红包打开列表 */
    @POST("room/red-package/open-list")
    LiveData<ApiResponse<List<RedPackRevDetailBean>>> getRoomRedPackOpenList(@Body RequestBody body);

    /** 发送房间礼物 */
    @POST("room/send-package")
    LiveData<ApiResponse<Boolean>> sendRoomPackage(@Body RequestBody body);

    /** 房间礼物发送v2 */
    @POST("room/send-package/v2")
    LiveData<ApiResponse<Boolean>> sendRoomPackageV2(@Body RequestBody body);

    /** 房间内是否存在红包 */
    @POST("room/exist-package")
    LiveData<ApiResponse<RoomExRedPackDetailBean>> getExistRedPackage(@Body RequestBody body);

    /** 清除魅力值 */
    @POST("room/clear/charm")
    LiveData<ApiResponse<Boolean>> clearCharm(@Body RequestBody body);

    /** 座位魅力值明细 */
    @POST("room/seat-charm-value-detail")
    LiveData<ApiResponse<List<CharmValueListItem>>> getSeatCharmValueDetail(@Body RequestBody body);

    /** 房间个人列表 */
    @POST("room/personal-list")
    LiveData<ApiResponse<List<ConversationRecommandUser>>> getPersonalList(@Body RequestBody body);

    /** 房间pk初始化 */
    @POST("room/pk/init")
    LiveData<ApiResponse<Boolean>> initPk(@Body RequestBody body);

    /** 房间pk设置时间 */
    @POST("room/pk/set-time")
    LiveData<ApiResponse<Boolean>> setPkTime(@Body RequestBody body);

    /** 房间pk开始 */
    @POST("room/pk/start")
    LiveData<ApiResponse<Boolean>> startPk(@Body RequestBody body);

    /** 关闭pk */
    @POST("/room/pk/close")
    LiveData<ApiResponse<Boolean>> closePk(@Body RequestBody body);

    /** 结束pk */
    @POST("room/pk/end")
    LiveData<ApiResponse<Boolean>> endPk(@Body RequestBody body);

    /** 获取pk排行榜 */
    @POST("room/pk/rank-list")
    LiveData<ApiResponse<PkRankInfo>> getPkRankList(@Body RequestBody body);

    /** 设置房间消息的状态*/
    @POST("room/room-msg-status")
    LiveData<ApiResponse<Boolean>> setRoomMsgStatus(@Body RequestBody body);

    /** 设置约会 */
    @POST("room/dating-op")
    LiveData<ApiResponse<Boolean>> datingOp(@Body RequestBody body);

    /** 设置倒计时 */
    @POST("room/set-count-down")
    LiveData<ApiResponse<Boolean>> setCountDown(@Body RequestBody body);

    /** 清理房间的全部消息 */
    @POST("room/clear-msg")
    LiveData<ApiResponse<Boolean>> clearMsg(@Body RequestBody body);

    /** 获得蔗糖活动信息 */
    @POST("activity/sugar/info")
    LiveData<ApiResponse<SugarInfoBean>> getSugarInfo(@Body RequestBody body);

    /** 获得蔗糖记录 */
    @POST("activity/sugar/record")
    LiveData<ApiResponse<List<SugarInfoRecordBean>>> getSugarRecord(@Body RequestBody body);

    /** 参与蔗糖抽奖 */
    @POST("activity/sugar/join")
    LiveData<ApiResponse<Boolean>> joinSugar(@Body RequestBody body);

    /** 房间静音 */
    @POST("room/mute")
    LiveData<ApiResponse<Boolean>> muteRoom(@Body RequestBody body);

    /** 设置/取消管理员 */
    @POST("room/manager-op")
    LiveData<ApiResponse<Boolean>> operateRoomUser(@Body RequestBody body);

    /** 房间标记 */
    @POST("room/flag")
    LiveData<ApiResponse<Boolean>> sendRoomFlag(@Body RequestBody body);

    /** 房间上锁 */
    @POST("room/lock")
    LiveData<ApiResponse<Boolean>> toggleRoomLock(@Body RequestBody body);

    /** 校验能否进入房间 */
    @POST("room/verify")
    LiveData<ApiResponse<Boolean>> verifyRoom(@Body RequestBody body);
}
