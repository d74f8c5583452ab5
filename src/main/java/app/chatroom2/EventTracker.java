/*
 * Singleton tracking entry point that also sets up device identity. It exposes a mutable
 * eventSource field and string event-id constants grouped by feature. initDeviceAndTracking starts
 * two independent tasks. A delayed task sets the device id and announces it on a LiveDataBus
 * channel. An OAID request stores the identifier in DeviceInfo and DeviceIdStore when it arrives.
 */
package app.chatroom2;

import android.content.Context;
import android.os.Handler;

import com.alritec.module_base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.Map;

import app.storage.DeviceIdStore;
import app.device.DeviceInfo;
import app.channel.LogUtil;

/**
 * 统一事件追踪管理类
 * 使用单例模式确保整个应用中只有一个实例
 */
public class EventTracker {

    /**
     * Public and mutable with no accessor, so any caller may read or overwrite it. It starts as an
     * empty string.
     */
    public String eventSource = "";

    /**
     * 单例模式：确保EventTracker只有一个实例
     * 从SingletonHolder中获取方法
     *
     * @return 返回全局唯一的EventTracker实例
     */
    public static EventTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 单例模式的静态内部类实现（线程安全且延迟初始化）
    public static class SingletonHolder {
        /**
         * Being public, INSTANCE can also be read directly, bypassing getInstance; it is the same
         * object either way.
         */
        public static final EventTracker INSTANCE = new EventTracker();
    }

    // 私有构造函数，防止外部实例化
    private EventTracker() {
    }

    public void trackEventFrom(String source) {

    }

    public void onAppStart() {

    }

    public void trackEventWithParams(String eventId, Map<String, String> parameters) {

    }

    public void trackRoomEnter(String eventSource, String eventId, String roomId) {

    }

    public void onPageResume(Context activity) {

    }

    public void onPageStop(Context activity) {

    }

    public void trackEvent(String eventId) {

    }

    public void trackGender(int gender) {

    }

    public void trackUserId(String userId) {

    }

    public void trackLogin(String method) {

    }

    public void trackRegisterComplete() {

    }

    public void onAppExit() {

    }

    public void onAppStop() {

    }

    /**
     * 初始化设备ID和统计
     */
    public void initDeviceAndTracking() {
        // 延迟3秒后初始化设备信息
        new Handler().postDelayed(new Runnable() {
            // The no-argument Handler binds to the calling thread's Looper, so
            // initDeviceAndTracking must run on a thread that has one. The body runs 3000 ms after
            // the call.
            @Override
            public void run() {
                // 初始化DeviceInfo模块
                DeviceInfo.getInstance().setDeviceId(getDeviceId());

                // Observers of this channel learn that the device id has been set; the posted
                // value is always "init".
                LiveDataBus.getInstance().getChannel("LiveDataBus_DEVICE_INIT").postValue("init");
            }
        }, 3000);

        //使用 oaid 初始化 DeviceInfo
        UMConfigure.getOaid(BaseApplication.getInstance(), new OnGetOaidListener() {
            // This callback is not tied to the delayed task, so the OAID may be stored before or
            // after the device id is set.
            @Override
            public void onGetOaid(String oaid) {
                LogUtil.noOpLog("oaid : " + oaid);

                // A null OAID becomes an empty string, so DeviceInfo and DeviceIdStore always
                // receive a non-null value.
                if (oaid == null)
                    oaid = "";

                DeviceInfo.getInstance().setOaid(oaid);
                DeviceIdStore.Companion.saveOaid(oaid);
            }
        });
    }

    /**
     * 获取设备ID
     *
     * @return 固定返回空字符串
     */
    public String getDeviceId() {
        return "";
    }

    // 事件ID常量定义 - 按照功能模块分组
    // 用户认证相关事件
    public static final String ENTER_LOGIN_PAGE = "enter_login_page";         // 进入登录页面
    public static final String LOGIN_CLICK = "login_click";                   // 点击登录按钮
    public static final String LOGIN_AUTH_CODE_CONFIRM = "login_auth_code_confirm";  // 登录验证码确认
    public static final String REGISTER_COMPLETE_MOBILE = "register_complete_mobile"; // 新用户注册完成
    public static final String WECHAT = "wechat";                                // 微信登录
    public static final String QQ = "qq";                                        // QQ登录
    public static final String CELLPHONE = "cellphone";                          // 手机号登录
    public static final String ACCOUNT = "account";                              // 账号密码登录
    public static final String ENTER_REGISTER_BASIC_PAGE = "enter_register_basic_page"; // 进入完善用户基础信息页面
    public static final String ONECLICK_CELLPHONE = "oneclick_cellphone";     // 一键登录

    // 应用生命周期事件
    public static final String APP_START = "app_start";                       // 应用启动

    // 语音聊天相关事件
    public static final String AV_ROOM_ENTER = "av_room_enter";               // 进入语音房

    // 单聊相关事件
    public static final String ACTIVE_CHAT = "active_chat";                   // 开始聊天
    public static final String GREET = "greet";                               // 打招呼
    public static final String SEND_MESSAGE = "send_massage";                 // 发消息
    public static final String CALL_FAILED = "call_failed";                   // 通话失败

    // 充值相关事件
    public static final String COIN_PAY_MOBILE = "coin_pay_mobile";           // 充值
}
