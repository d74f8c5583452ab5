/*
 * Opens the app's pages by ARouter path: each static method builds a Postcard, adds its extras and
 * calls navigation. Methods that take a user id first screen out AppConstants.DEFAULT_ID and
 * currentHost. For those ids, chat falls back to the system message page and the profile, gift
 * wall and report pages do nothing. Other ids are converted through UserIdCodec before they are
 * sent. The login and main page variants run a SuccessCallback when ARouter reports arrival.
 * Customer service registers the cached user with Unicorn and opens its page only from the success
 * callback.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.CloseInfo;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import app.channel.ChannelHelper;
import app.channel.LogUtil;
import app.chatroom2.LiveDataBus;
import app.common2.AppConstants;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import toast.ToastUtils2;
import app.user.UserCache;

/**
 * Static entry points that open pages through ARouter by path string. Each path and extra key has
 * to match what the target page reads.
 */
public class RouterNavigator {
    /**
     * 实名认证状态
     */
    public static void openIdentificationStatus(int status) {
        // status is passed on unchanged as the int extra "status".
        ARouter.getInstance().build("/module_mine/Identificationstatus")
                .withInt("status", status)
                .navigation();
    }

    /**
     * use ARouter uri
     */
    public static void navigateTo(String url) {
        // Null or empty urls, and anything without a leading slash, are ignored. Only
        // ARouter-style paths such as /module_home/giftlist reach build, and a full web address is
        // dropped rather than opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("/")) {
            return;
        }
        ARouter.getInstance().build(url).navigation();
    }

    public static void openP2pChat(String rawId) {
        LogUtil.noOpLog("userId : " + rawId);
        // Both the default id and the current host id go to system messages instead of a
        // one-to-one chat.
        if (AppConstants.DEFAULT_ID.equals(rawId) || AppConstants.currentHost.equals(rawId)) {
            openSystemMsg();
            return;
        }
        // The chat page receives the converted account; the cached account is a user id, so it is
        // converted too before the self check.
        String id = UserIdCodec.toImAccount(rawId);
        // 点击自己，返回
        if (id.equals(UserIdCodec.toImAccount(UserCache.getInstance().getAccount()))) {
            return;
        }
        // The chat page gets the IM account form from toImAccount, whereas the profile-style pages
        // below get toUserId output.
        ARouter.getInstance().build("/module_msg/P2P")
                .withString("userId", id)
                .navigation();
    }

    public static void openCommonWatch(String path, int type) {
        // The type number travels under the EXT_MESSAGE_VIDEO_KEY_sec key as an int, next to the
        // path string.
        ARouter.getInstance().build("/module_mine/Commonwatch")
                .withString("EXT_MESSAGE_VIDEO_KEY_path", path)
                .withInt("EXT_MESSAGE_VIDEO_KEY_sec", type)
                .navigation();

    }

    /**
     * 跳转到某个用户feed列表
     */
    public static void openFeed(String userId) {
        ARouter.getInstance().build("/module_home/feed")
                .withString("userId", userId)
                .navigation();
    }

    /**
     * 打开礼物记录
     */
    public static void openGiftList() {
        ARouter.getInstance().build("/module_home/giftlist")
                .navigation();
    }

    /**
     * 打开feed消息
     */
    public static void openFeedNotify() {
        ARouter.getInstance().build("/module_home/feed/notify")
                .navigation();
    }


    /**
     * 打开送礼墙 gift wall
     */
    public static void openGiftWall(String rawUserId) {
        // For the default or current host id the call returns without opening anything.
        if (AppConstants.DEFAULT_ID.equals(rawUserId) || AppConstants.currentHost.equals(rawUserId)) {
            return;
        } else {
            // The raw id is converted before it is sent, so the page never sees the unconverted
            // form.
            String userId = UserIdCodec.toUserId(rawUserId);
            ARouter.getInstance().build("/module_mine/GiftWall")
                    .withString("userId", userId)
                    .navigation();
        }
    }

    /**
     * 打开实名认证
     */
    public static void openIdentification() {
        ARouter.getInstance().build("/module_mine/Identification")
                .navigation();
    }

    /**
     * 打开登录activity
     */
    public static void openLogin() {
        ARouter.getInstance().build("/module_login/Login")
                .withTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out)//打开新页面的动画 这里是从底部滑入anim_bottom_in
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /**
     * 打开登录activity
     */
    public static void openLoginWithCallback(Context context, SuccessCallback callback) {
        ARouter.getInstance().build("/module_login/Login")
                .withTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // Only arrival is forwarded; this method never calls the callback's
                        // onFailure. A null callback is allowed and is skipped.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * 打开主页
     */
    public static void openMain() {
        // No task flags are set here, so the main page is pushed on top of the current back stack.
        ARouter.getInstance().build("/module_main/Main")
                .withTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
                .navigation();
    }

    public static void openMakeFriend() {
        ARouter.getInstance().build("/module_main/makefriend")
                .navigation();
    }

    /**
     * 打开主页
     */
    public static void openMainWithCallback(Context context, SuccessCallback callback) {
        ARouter.getInstance().build("/module_main/Main")
                .withTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // As with login, only arrival reaches the callback, and null is tolerated.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * 打开房间结束页面
     */
    public static void openOffRoom(Boolean isAudio, CloseInfo info) {
        // withBoolean takes a primitive, so the boxed isAudio is unboxed and must not be null.
        // closeInfo travels as a Serializable extra.
        ARouter.getInstance().build("/module_room/OFFROOM")
                .withBoolean("isAudio", isAudio)
                .withSerializable("closeInfo", info)
                .navigation();
    }

    /**
     * 打开支付界面
     */
    public static void openPay(String scene) {
        // scene is passed through as a string extra for the pay page.
        ARouter.getInstance().build("/module_base/pay")
                .withString("scene", scene)
                .navigation();
    }

    /**
     * 打开客服页面
     */
    public static void openCustomerService() {
        YSFUserInfo userInfo = new YSFUserInfo();
        // The id comes from the cached user info, so that info has to be present before this is
        // called.
        userInfo.userId = UserCache.getInstance().getUserInfo().getUserId();

        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.noOpLog("设置用户信息成功");
                // The app name from ChannelHelper serves both as the source's second argument and
                // as the title of the service page.
                ConsultSource source = new ConsultSource("设置界面", ChannelHelper.getAppName(BaseApplication.getInstance()), "custom information string");
                Unicorn.openServiceActivity(BaseApplication.getInstance(), ChannelHelper.getAppName(BaseApplication.getInstance()), source);
            }

            @Override
            public void onFailed(int code) {
                // A failure code and an exception both end in the same toast, and no service page
                // opens.
                ToastUtils2.show(BaseApplication.getInstance().getApplicationContext(), "连接客服失败");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils2.show(BaseApplication.getInstance().getApplicationContext(), "连接客服失败");
            }
        });

    }


    /**
     * Callers must implement both members, but this class only ever calls onSuccess.
     */
    public interface SuccessCallback {
        void onSuccess();

        void onFailure();
    }

    public static void onLoginSuccess() {
        // Posts true on the login-success channel first; postValue delivers it to observers later
        // on the main thread. The profile-completion page opens right after.
        LiveDataBus.getInstance().with("LiveDataBus_IS_LOGIN_SUCCESS").postValue(true);

        openPerfectInfo();
    }

    /**
     * 完善资料
     */
    public static void openPerfectInfo() {
        ARouter.getInstance().build("/module_login/PerfectInfo")
                .navigation();
    }

    /**
     * 打开充值界面; source names the screen the user came from.
     */
    public static void openRecharge(String source) {
        // source is passed through unchanged as the "source" extra.
        ARouter.getInstance().build("/module_mine/recharge")
                .withString("source", source)
                .navigation();
    }

    /**
     * 打开任务中心 (no page in this build registers the route; ARouter reports it lost)
     */
    public static void openTaskCenter() {
        ARouter.getInstance().build("/module_mine/TaskCenter")
                .navigation();
    }

    /**
     * 打开房间创建界面
     */
    public static void openRoomCreate() {
        ARouter.getInstance().build("/module_room/RoomCreate")
                .navigation();

    }

    /**
     * 打开举报界面
     */
    public static void openReport(String rawUserId) {
        // Same screening as the user info page: the default and host ids open nothing.
        if (AppConstants.DEFAULT_ID.equals(rawUserId) || AppConstants.currentHost.equals(rawUserId)) {
            return;
        } else {
            String userId = UserIdCodec.toUserId(rawUserId);
            ARouter.getInstance().build("/module_mine/report")
                    .withString("userId", userId)
                    .navigation();
        }

    }

    /**
     * 打开房间红包详情
     */
    public static void openRoomRedPackDetail(String packId) {
        // packId is the only extra; the detail page receives it as given.
        ARouter.getInstance().build("/module_room/RoomRedPackRevDetail")
                .withString("packId", packId)
                .navigation();

    }


    /**
     * 打开带类型的通用举报界面
     */
    public static void openReportWithType(String type, String id) {
        // Generic report page keyed by type and id. Unlike openReport, it screens no ids and
        // converts nothing.
        ARouter.getInstance().build("/module_base/REPORT")
                .withString("type", type)
                .withString("id", id)
                .navigation();
    }

    /**
     * 打开房间
     */
    public static void openRoom(String roomId) {
        ARouter.getInstance().build("/module_room/Room")
                .withString("roomId", roomId)
                .navigation();

    }

    /**
     * 个人红包
     */
    public static void openPersonSendRedPack(String rawUserId) {
        // No default or host id check here; every raw id is converted and passed as toUserId.
        String userId = UserIdCodec.toUserId(rawUserId);
        ARouter.getInstance().build("/module_room/PersonSendRedPack")
                .withString("toUserId", userId)
                .navigation();
    }

    /**
     * 进入房间设置界面
     */
    public static void openRoomSetting() {
        ARouter.getInstance().build("/module_room/RoomSetting")
                .navigation();

    }


    /**
     * 进入房间红包发送界面
     */
    public static void openRoomSendRedPack() {
        ARouter.getInstance().build("/module_room/RoomSendRedPack")
                .navigation();
    }


    /**
     * 青少年模式输入密码
     */
    public static void openTeenagePwdInput() {
        ARouter.getInstance().build("/module_mine/teenageinputpwd")
                .navigation();
    }

    /**
     * 打开系统消息
     */
    public static void openSystemMsg() {
        ARouter.getInstance().build("/module_msg/System")
                .navigation();
    }


    /**
     * 打开个人主页
     */
    public static void openUserInfo(String rawUserId) {
        // The default and host ids have no profile to open, so the call returns; any other id is
        // converted first.
        if (AppConstants.DEFAULT_ID.equals(rawUserId) || AppConstants.currentHost.equals(rawUserId)) {
            return;
        } else {
            String userId = UserIdCodec.toUserId(rawUserId);
            ARouter.getInstance().build("/module_mine/UserInfo")
                    .withString("userId", userId)
                    .navigation();
        }

    }


    /**
     * 打开编辑个人主页
     */
    public static void openUserInfoEdit() {
        ARouter.getInstance().build("/module_mine/UserInfoEdit")
                .navigation();

    }

    public static void openWeb(String url) {
        // The three web variants share one route and differ only in which extras they add next to
        // webUrl.
        ARouter.getInstance().build("/module_web/Web")
                .withString("webUrl", url)
                .navigation();

    }

    public static void openWebWithTitle(String url, String title) {
        ARouter.getInstance().build("/module_web/Web")
                .withString("webUrl", url)
                .withString("title", title)
                .navigation();
    }

    public static void openWebWithToolbar(String url, boolean isShowToolbar) {
        ARouter.getInstance().build("/module_web/Web")
                .withString("webUrl", url)
                .withBoolean("isShowToolbar", isShowToolbar)
                .navigation();
    }


}
