/*
 * Declares the Retrofit endpoints for the user's own account and for other users: profile lookup
 * and updates, relations, friends and blocking, gift walls, wallets, recharge and withdrawal,
 * phone, password and second-password binding, identity and face checks, teenager mode and call
 * pricing. Every method returns LiveData wrapping an ApiResponse, which needs a LiveData call
 * adapter on the Retrofit instance. Each POST method sends one caller-built RequestBody. The GET
 * methods take either a query map or no argument, because Retrofit rejects a body on GET. Several
 * paths start with a slash and so resolve from the host root rather than under the base URL's
 * path.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_base.base_api.res_data.BlackListItemBean;
import com.alritec.module_base.base_api.res_data.CallPayInfo;
import com.alritec.module_base.base_api.res_data.CashOutInfoBean;
import com.alritec.module_base.base_api.res_data.CertifyIdBean;
import com.alritec.module_base.base_api.res_data.CertifyIdFromServerBean;
import com.alritec.module_base.base_api.res_data.ChatUpBean;
import com.alritec.module_base.base_api.res_data.CheckCallPreBean;
import com.alritec.module_base.base_api.res_data.CpUserInfoBean;
import com.alritec.module_base.base_api.res_data.FriendUserBean;
import com.alritec.module_base.base_api.res_data.GiftHistroyBean;
import com.alritec.module_base.base_api.res_data.GiftWallCategoryBean;
import com.alritec.module_base.base_api.res_data.GiftWallDescBean;
import com.alritec.module_base.base_api.res_data.GiftWallItemBean;
import com.alritec.module_base.base_api.res_data.MobileInfoBean;
import com.alritec.module_base.base_api.res_data.PayProduct;
import com.alritec.module_base.base_api.res_data.PriceSettingBean;
import com.alritec.module_base.base_api.res_data.PwdInfoBean;
import com.alritec.module_base.base_api.res_data.ReportReasonBean;
import com.alritec.module_base.base_api.res_data.SystemMsgBean;
import com.alritec.module_base.base_api.res_data.TeenAgerInfoBean;
import com.alritec.module_base.base_api.res_data.UserCheck;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_base.base_api.res_data.UserInfoExt;
import com.alritec.module_base.base_api.res_data.UserRealationBean;
import com.alritec.module_base.base_api.res_data.UserStatus;
import com.alritec.module_base.base_api.res_data.UserStatusInfoBean;
import com.alritec.module_base.base_api.res_data.UserSwitchSettingInfoBean;
import com.alritec.module_base.base_api.res_data.VisitorItemBean;
import com.alritec.module_base.base_api.res_data.Wallet;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserApi {
    /** 获取用户信息 */
    @POST("user/info")
    LiveData<ApiResponse<UserInfo>> getUserInfo(@Body RequestBody body);

    /** 搜索用户 */
    @POST("user/search")
    LiveData<ApiResponse<List<UserInfo>>> searchUsers(@Body RequestBody body);

    /** 随机生成用户昵称 */
    @POST("user/random-nickname")
    LiveData<ApiResponse<UserInfo>> getRandomNickname(@Body RequestBody body);

    /** 获得随机头像 */
    @POST("user/random-avatar")
    LiveData<ApiResponse<UserInfo>> getRandomAvatar(@Body RequestBody body);

    /** 获得用户扩展信息 */
    @POST("user/ext")
    LiveData<ApiResponse<UserInfoExt>> getUserExt(@Body RequestBody body);

    /** 获得举报原因列表 */
    @GET("common/getReportReasonList")
    LiveData<ApiResponse<List<ReportReasonBean>>> getReportReasonList();

    /** 设置价格 */
    @POST("user/price-setting")
    LiveData<ApiResponse<Boolean>> setPriceSetting(@Body RequestBody body);

    /** 获得钱包列表 */
    @POST("/pay/wallet/list")
    LiveData<ApiResponse<List<Wallet>>> getWalletList(@Body RequestBody body);

    /** 充值商品列表 */
    @POST("pay/product-list")
    LiveData<ApiResponse<List<PayProduct>>> getPayProducts(@Body RequestBody body);

    /** 获得系统消息列表 */
    @POST("im/system-notify-list")
    LiveData<ApiResponse<List<SystemMsgBean>>> getSystemNotifyList(@Body RequestBody body);

    /** 更新用户信息 */
    @POST("user/update")
    LiveData<ApiResponse<Boolean>> updateUser(@Body RequestBody body);

    /** 设置照片 */
    @POST("user/set-photo")
    LiveData<ApiResponse<Boolean>> setPhoto(@Body RequestBody body);

    /** 获得用户状态 */
    @POST("user/status")
    LiveData<ApiResponse<UserStatus>> getUserStatus(@Body RequestBody body);

    /** 获得自己和其他用户的关系 */
    @POST("user/relation")
    LiveData<ApiResponse<UserRealationBean>> getUserRelation(@Body RequestBody body);

    /** 点赞用户 */
    @POST("user/like")
    LiveData<ApiResponse<Boolean>> likeUser(@Body RequestBody body);

    /** 检查用户更新 */
    @POST("user/check-update")
    LiveData<ApiResponse<List<UserCheck>>> checkUserUpdate(@Body RequestBody body);

    /** 获得礼物记录 */
    @POST("gift/records")
    LiveData<ApiResponse<List<GiftHistroyBean>>> getGiftRecords(@Body RequestBody body);

    /** 获得礼物墙 */
    @POST("gift/wall-gift")
    LiveData<ApiResponse<List<GiftWallItemBean>>> getGiftWall(@Body RequestBody body);

    /** 获得访客记录 */
    @POST("user/visit-list")
    LiveData<ApiResponse<List<VisitorItemBean>>> getVisitList(@Body RequestBody body);

    /** 聊天匹配 */
    @POST("user/chat-match")
    LiveData<ApiResponse<UserInfo>> chatMatch(@Body RequestBody body);

    /** 获得用户好友列表 */
    @POST("user/friend-list")
    LiveData<ApiResponse<List<FriendUserBean>>> getFriendList(@Body RequestBody body);

    /** 获得开关设置 */
    @POST("user/switch-setting-info")
    LiveData<ApiResponse<UserSwitchSettingInfoBean>> getSwitchSettingInfo(@Body RequestBody body);

    /** 通话预检查 */
    @POST("im/call-pre-check")
    LiveData<ApiResponse<CheckCallPreBean>> checkCallPre(@Body RequestBody body);

    /** 获得礼物墙分类 */
    @POST("gift/wall-gift/category")
    LiveData<ApiResponse<List<GiftWallCategoryBean>>> getGiftWallCategory(@Body RequestBody body);

    /** 获得礼物墙描述 */
    @POST("gift/wall-gift/desc")
    LiveData<ApiResponse<GiftWallDescBean>> getGiftWallDesc(@Body RequestBody body);

    /** 获得礼物墙 v2版本 */
    @POST("gift/wall-gift/v2")
    LiveData<ApiResponse<List<GiftWallItemBean>>> getGiftWallV2(@Body RequestBody body);

    /** 搭讪 */
    @POST("im/chat-up")
    LiveData<ApiResponse<ChatUpBean>> chatUp(@Body RequestBody body);

    /** 获得账户信息 */
    @POST("account/info")
    LiveData<ApiResponse<AccountInfoBean>> getAccountInfo(@Body RequestBody body);


    /** 获得手机号信息 */
    @POST("auth/mobile-info")
    LiveData<ApiResponse<MobileInfoBean>> getMobileInfo(@Body RequestBody body);


    /** 获得密码信息 */
    @POST("auth/password-info")
    LiveData<ApiResponse<PwdInfoBean>> getPasswordInfo(@Body RequestBody body);

    /** 绑定手机号 */
    @POST("auth/bind-mobile")
    LiveData<ApiResponse<Boolean>> bindMobile(@Body RequestBody body);

    /** 更换手机号验证 */
    @POST("auth/change-mobile-verify")
    LiveData<ApiResponse<Boolean>> verifyChangeMobile(@Body RequestBody body);

    /** 绑定密码 */
    @POST("auth/bind-password")
    LiveData<ApiResponse<Boolean>> bindPassword(@Body RequestBody body);

    /** 二级密码设置状态 */
    @GET("/2nd/pwd/setting-status")
    LiveData<ApiResponse<Integer>> getSecondPwdStatus(@QueryMap Map<String, String> body);

    /** 设置二级密码 */
    @POST("/2nd/pwd/set-pwd")
    LiveData<ApiResponse<String>> setSecondPwd(@Body RequestBody body);

    /** 货币转换 */
    @POST("/user/transferCurrency")
    LiveData<ApiResponse<String>> transferCurrency(@Body RequestBody body);

    /** 发送验证码 */
    @POST("/2nd/pwd/send-sms-code")
    LiveData<ApiResponse<String>> sendSecondPwdSmsCode(@Body RequestBody body);

    /** 举报 */
    @POST("/common/report")
    LiveData<ApiResponse<String>> reportCommon(@Body RequestBody body);

    /** 是否需要转账验证 */
    @GET("/config/verifyTransfer")
    LiveData<ApiResponse<Boolean>> getVerifyTransfer();

    /** 获得提现信息 */
    @POST("pay/withdraw-info")
    LiveData<ApiResponse<CashOutInfoBean>> getWithdrawInfo(@Body RequestBody body);

    /** 提现 */
    @POST("pay/withdraw")
    LiveData<ApiResponse<Boolean>> withdraw(@Body RequestBody body);

    /** 获取实名认证信息 */
    @POST("auth/idcard-info")
    LiveData<ApiResponse<UserStatusInfoBean>> getIdcardInfo(@Body RequestBody body);

    /**
     * POSTs the caller-built body to auth/idcard and gets back only a Boolean inside ApiResponse.
     * The path is relative, so it resolves under the base URL's path, like getIdcardInfo and
     * initRealIdcardAuth.
     */
    @POST("auth/idcard")
    LiveData<ApiResponse<Boolean>> verifyIdcard(@Body RequestBody body);

    /** 获取亲密关系 */
    @POST("user/relation/intimate")
    LiveData<ApiResponse<UserStatusInfoBean>> getIntimateRelation(@Body RequestBody body);

    /** 检查锁定状态 */
    @POST("user/check-lock")
    LiveData<ApiResponse<Boolean>> checkLock(@Body RequestBody body);

    /** 获得价格设置 */
    @POST("user/price-info")
    LiveData<ApiResponse<PriceSettingBean>> getPriceInfo(@Body RequestBody body);

    /** 获得通话价格设置 */
    @POST("im/call-price-info")
    LiveData<ApiResponse<PriceSettingBean>> getCallPriceInfo(@Body RequestBody body);

    /** 获得通话支付信息 */
    @POST("im/call-pay-info")
    LiveData<ApiResponse<CallPayInfo>> getCallPayInfo(@Body RequestBody body);

    @POST("user/upload-photo")
    LiveData<ApiResponse<Boolean>> uploadPhoto(@Body RequestBody body);

    /**
     * POSTs to user/switch-setting and returns a Boolean. By path, its read counterpart is
     * getSwitchSettingInfo at user/switch-setting-info, which returns UserSwitchSettingInfoBean
     * instead.
     */
    @POST("user/switch-setting")
    LiveData<ApiResponse<Boolean>> setSwitchSetting(@Body RequestBody body);

    /**
     * POSTs the caller's body to user/destroy and yields a Boolean in ApiResponse, which callers
     * read through a LiveData observer like every other result here.
     */
    @POST("user/destroy")
    LiveData<ApiResponse<Boolean>> destroyUser(@Body RequestBody body);

    @GET("/pre/recharge/check/next-step")
    LiveData<ApiResponse<Integer>> getRechargeNextStep(@QueryMap Map<String, String> body);

    /** 获得用户黑名单 */
    @POST("user/block-list")
    LiveData<ApiResponse<List<BlackListItemBean>>> getUserBlockList(@Body RequestBody body);

    /** 拉黑操作 */
    @POST("user/op-block")
    LiveData<ApiResponse<Boolean>> opBlock(@Body RequestBody body);

    /** 获得情侣信息 */
    @POST("user/cp")
    LiveData<ApiResponse<CpUserInfoBean>> getCpUserInfo(@Body RequestBody body);

    /** 初始化实名认证 */
    @POST("auth/real-idcard-auth/init")
    LiveData<ApiResponse<CertifyIdFromServerBean>> initRealIdcardAuth(@Body RequestBody body);

    /** 人脸识别结果 */
    @GET("auth/face/face-check-res")
    LiveData<ApiResponse<Boolean>> getFaceCheckResult(@QueryMap Map<String, String> body);

    /**  获得人脸识别信息 */
    @POST("auth/face/get-face-id")
    LiveData<ApiResponse<CertifyIdBean>> getFaceId(@Body RequestBody body);

    /** 获取未成年人信息 */
    @POST("teenager/info")
    LiveData<ApiResponse<TeenAgerInfoBean>> getTeenagerInfo(@Body RequestBody body);

    /** 领取奖励 */
    @POST("award/receive")
    LiveData<ApiResponse<Boolean>> receiveAward(@Body RequestBody body);

    /**  未成年人模式操作 */
    @POST("teenager/operate")
    LiveData<ApiResponse<Boolean>> operateTeenager(@Body RequestBody body);

    /** 检查发布权限 */
    @POST("user/publish-permission")
    LiveData<ApiResponse<Boolean>> checkPublishPermission(@Body RequestBody body);
}
