/*
 * Runs the app's four-tab main screen and ties it to chat-room, messaging and login state held in
 * shared managers. On creation it registers room, unread, EventBus and NIM SDK observers. It then
 * builds the tab pager and fires startup requests for version, teenager mode and config, unless a
 * fresh `/room` launch intent sends the user straight into a room instead. While a room is joined,
 * a floating magnet view shows the room cover and lets the user rejoin or leave. Server custom
 * notifications, kick-outs, online-status changes and logout events lead to room joins, update
 * dialogs or logout. `floatViewShown`, `loggedIn` and the room id held by ChatRoomManager are the
 * shared state these paths check and reset.
 */
package com.garsarex.chat.app.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.ConfigBean;
import com.alritec.module_base.base_api.res_data.FeedNumberBean;
import com.alritec.module_base.base_api.res_data.ForceLogOutBean;
import com.alritec.module_base.base_api.res_data.LoginEvent;
import com.alritec.module_base.base_api.res_data.RecommandUserInRoomBean;
import com.alritec.module_base.base_api.res_data.ReminderItem;
import com.alritec.module_base.base_api.res_data.TeenAgerInfoBean;
import com.alritec.module_base.base_api.res_data.UserInfoExt;
import com.alritec.module_base.base_api.res_data.VersionBean;
import com.alritec.module_base.base_api.res_data.gift.TopNotifyBean;
import com.alritec.module_base.base_gift.widget.MainGiftAnimView;
import com.alritec.module_base.widget.TyBottomItem;
import com.alritec.module_home.fragment.NewHomeFg;
import com.alritec.module_home.pyq.PYQFragment;
import com.alritec.module_home.pyq.PublishPyqActivity;
import com.alritec.module_mine.TeenAgersModleDialog;
import com.alritec.module_mine.fragment.MineFg;
import com.alritec.module_msg.conversation.ConversationListFg;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.widget.tab.MainTabView;
import com.alritec.widget.viewpager.NoScrollViewPager;
import com.garsarex.chat.app.R;
import com.garsarex.chat.app.adapter.VpAdapterMain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.LeaveRoomCallback;
import app.chatroom2.LiveDataBus;
import app.chatroom2.ReminderManager;
import app.chatroom2.RoomActionListener;
import app.chatroom2.TopNotifyCallback;
import app.chatroom2.UserSession;

import app.common.ClickUtils;
import app.common.ConfigPrefs;
import app.common.PermissionDialogs;
import app.common.RoomGuard;
import app.common.ScreenUtils;
import app.common.TimeUtils;
import app.common.UpdateHelper;

import app.user.UserCache;

import app.channel.ChannelHelper;
import app.channel.LogUtil;
import app.channel.RequestSigner;

import app.service.ServiceLocator;


import app.network.ResponseCallback;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import toast.ToastUtils2;

import dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import pager.FragmentProvider;

import app.common2.MediaPaths;

import com.imuxuan.floatingview.MagnetViewListener;

import app.gift.TextCallback;

import app.callback.JoinCallback;

import org.greenrobot.eventbus.ThreadMode;

import event.RelogEvent;

/**
 * Main container activity hosting primary tab fragments and chat room lifecycle.
 */
@Route(path = "/module_main/Main")
public class MainActivity extends BaseAc implements FragmentProvider, RoomActionListener, ReminderManager.UnreadListener, TopNotifyCallback {

    @BindView(R.id.main_tab)
    public MainTabView mainTabLayout;

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    /**
     * Shows gift and top-notify banners; it is released in onDestroy.
     */
    @BindView(R.id.giftView)
    public MainGiftAnimView chatRoomGiftAnimView;

    /**
     * Stops showFloatView from adding a second floating view; every path in this class that
     * removes the view also resets this to false.
     */
    public boolean floatViewShown = false;
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
     * press always gets the toast.
     */
    public long lastBackPressTime = 0;
    /**
     * Filled by initViewPager in the order NewHomeFg, PYQFragment, ConversationListFg, MineFg;
     * getFragment indexes it directly by page position.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Selected page index, updated on page change; onResume reads it so local notices stay off
     * while page 2 is current.
     */
    public int currentTab = 0;
    /**
     * Set when the NIM status reaches LOGINED and cleared on the first status that won't
     * auto-login, so logout runs once per login.
     */
    public boolean loggedIn = false;
    /**
     * Lets syncFlags run once per foreground session: set in onStart and cleared in onStop.
     */
    public boolean started = false;
    public Intent intent;

    /**
     * The observers are held in fields so register(false) hands the SDK the same instances that
     * register(true) subscribed.
     */
    public Observer<StatusCode> statusObserver = this::onChatRoomStatusChanged;
    public Gson jsonParser = new Gson();
    public Observer<CustomNotification> commandObserver = this::onCustomNotification;
    public Observer<ChatRoomKickOutEvent> kickOutObserver = this::onKickedOutOfRoom;

    /**
     * SINGLE_TOP plus CLEAR_TOP reuses an existing instance, so the "path" and "uri" extras reach
     * onNewIntent, where handleRoomIntent reads them.
     */
    public static void start(Context context, String path, Uri uri) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("uri", uri);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void onTopNotifyReceived(TopNotifyBean notify) {
        // Notifies of type 9 get the special banner; every other type gets the normal one.
        if (notify.getType() == 9) {
            chatRoomGiftAnimView.showSpecialNotify(notify);
        } else {
            chatRoomGiftAnimView.showNotify(notify);
        }
    }

    @Override
    public void onActionStart() {
        // Called through the RoomActionListener registered in register(true); showFloatView
        // ignores the call when a float is already up or no room is joined.
        showFloatView();
    }

    @Override
    public void onActionEnd() {
        // Clearing the flag lets a later onActionStart show the float again.
        floatViewShown = false;
        FloatingView.get().remove();
    }

    @Override
    public Fragment getFragment(int position) {
        // The position comes from VpAdapterMain through FragmentProvider and must stay below
        // count().
        return fragments.get(position);
    }

    @Override
    public int count() {
        // Fixed at 4 to match the four fragments added in initViewPager; the two must change
        // together.
        return 4;
    }

    public final void checkAppVersion() {
        // The request body is empty and is passed through RequestSigner.signJsonBody; every
        // request in this class follows the same pattern.
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getUserApi().checkVersion(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<VersionBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<VersionBean> response) {
                        // Dots are stripped so the server version becomes an integer. For example,
                        // "2.3.1" becomes 231, and the update dialog appears only if the installed
                        // version code is lower.
                        String version = response.getData().getVersionCode().replace(".", "");
                        if (ChannelHelper.getVersionCode(MainActivity.this) < Integer.parseInt(version)) {
                            UpdateHelper.showUpdateDialog(response.getData());
                        }
                    }
                }));
    }

    private void onCustomNotification(CustomNotification notification) {
        // Parsed with fastjson. The "type" field picks the action, and the "data" field holds a
        // JSON string that Gson decodes into the matching bean.
        JSONObject json = JSON.parseObject(notification.getContent());
        LogUtil.logDebug("commandObserver", json.toString());
        // Notifications without a type are ignored.
        if (!json.containsKey("type")) {
            return;
        }
        if ("FEED_NOTIFY_CNT_CHANGED".equals(json.getString("type"))) {
        }
        // RECOMMEND_ROOM joins the room named in the payload right away.
        if ("RECOMMEND_ROOM".equals(json.getString("type"))) {
            RecommandUserInRoomBean recommandUserInRoomBean = jsonParser.fromJson(json.getString("data"),
                    new TypeToken<RecommandUserInRoomBean>() {}.getType());
            ChatRoomManager.getInstance().joinRoom(this, String.valueOf(recommandUserInRoomBean.getRoomId()));
        }
        // FORCE_LOG_OUT shows the server's message, then logs out.
        if (json.getString("type").equals("FORCE_LOG_OUT")) {
            ForceLogOutBean forceLogOutBean = jsonParser.fromJson(json.getString("data"),
                    new TypeToken<ForceLogOutBean>() {}.getType());
            ToastUtils2.show(this, forceLogOutBean.getMsg());
            logout();
        }
        // UPDATE_REMIND shows the update dialog directly, without the version comparison done in
        // checkAppVersion.
        if (json.getString("type").equals("UPDATE_REMIND")) {
            VersionBean versionBean = jsonParser.fromJson(json.getString("data"),
                    new TypeToken<VersionBean>() {}.getType());
            UpdateHelper.showUpdateDialog(versionBean);
        }
    }

    private void onKickedOutOfRoom(ChatRoomKickOutEvent event) {
        // After the toast, the float flag and view are cleared before leaving the current room
        // with a no-op callback.
        ToastUtils2.show(this, "您已被踢出房间");
        floatViewShown = false;
        FloatingView.get().remove();
        ChatRoomManager.getInstance().leaveRoomNoLive(ChatRoomManager.getInstance().getRoomId(), new LeaveRoomCallback() {
            @Override
            public void onComplete() {}
        });
    }

    /**
     * Also called on each LOGINED status. showErrorMsg returns false, and onFail toasts the
     * message itself.
     */
    public final void fetchConfig() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getUserApi().getConfig(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<ConfigBean>>() {
                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils2.show(MainActivity.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<ConfigBean> response) {
                        // The cached config is what beforeOnCreate reads for the greyscale switch.
                        UserCache.getInstance().setCommonConfig(response.getData());
                        // Fully qualified: this is app.chatroom's ChatRoomManager, not the
                        // app.chatroom2 one imported above, and it enters the group room named by
                        // the config's notify channel.
                        app.chatroom.ChatRoomManager.getInstance().enterBigGroupRoom(response.getData().getNotifyChannel());
                    }
                }));
    }

    /**
     * Fired by the LiveDataBus_DEVICE_INIT observer in initViews; the response is ignored.
     */
    public final void pingServer() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getUserApi().ping(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                    }
                }));
    }

    /**
     * Stores the open state in UserSession. When the mode is off, the prompt dialog is shown at
     * most once per calendar day.
     */
    public final void checkTeenagerMode() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getImageApi().getTeenagerInfo(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<ApiResponse<TeenAgerInfoBean>>(new ResponseCallback<ApiResponse<TeenAgerInfoBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<TeenAgerInfoBean> response) {
                        UserSession.getInstance().setTeenAgersOpen(response.getData().isOpen());
                        if (!response.getData().isOpen()) {
                            if (TimeUtils.isToday(ConfigPrefs.getYoungModelShowToday())) {
                                return;
                            }
                            new TeenAgersModleDialog().show(getSupportFragmentManager());
                            // The timestamp is saved after showing the dialog, so the
                            // TimeUtils.isToday check above suppresses further prompts until the
                            // date changes.
                            ConfigPrefs.setYoungModelShowToday(System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils2.show(MainActivity.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    /**
     * Runs on every onResume so UserSession holds current extended user info; a null response or
     * null data leaves the old value in place.
     */
    public final void fetchUserInfo() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getImageApi().getUserExt(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserInfoExt>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<UserInfoExt> response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        UserSession.getInstance().setUserInfoExt(response.getData());
                    }
                }));
    }

    public final void initViewPager() {
        // Clearing first keeps the list at exactly four entries if this runs again.
        fragments.clear();
        fragments.add(new NewHomeFg());
        fragments.add(new PYQFragment());
        fragments.add(new ConversationListFg());
        fragments.add(new MineFg());

        VpAdapterMain vp_adapter = new VpAdapterMain(getSupportFragmentManager());
        vp_adapter.setFragmentProvider(this);
        // An offscreen limit equal to the page count keeps all four fragments alive, so tabs keep
        // their state when switched.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Swiping is disabled; pages change only through switchTab from the tab bar.
        viewPager.setScrollable(false);
        viewPager.setAdapter(vp_adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Selecting page 1 posts a refresh signal on LiveDataBus_Refresh.
                if (position == 1) {
                    LiveDataBus.get()
                            .with("LiveDataBus_Refresh")
                            .postValue(1);
                }
                // Local notices are off only while page 2 is showing; onResume turns them back on
                // when another tab is current.
                if (position == 2) {
                    app.chatroom.ChatRoomManager.getInstance().setLocalNoticeOpen(false);
                } else {
                    app.chatroom.ChatRoomManager.getInstance().setLocalNoticeOpen(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void initTabListener() {
        mainTabLayout.setOnClickListener(new MainTabView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Position -1 is the publish action, not a page. It is debounced, asks the server
                // for permission for the DYNAMIC scene, and opens PublishPyqActivity only on
                // success.
                if (position == -1) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("type", MediaPaths.SceneType.DYNAMIC.getValue());
                    ServiceLocator.getImageApi().checkPublishPermission(RequestSigner.signJsonBody(params))
                            .observe(MainActivity.this,
                                    new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                                        @Override
                                        public void onFail(String errorMessage) {
                                            super.onFail(errorMessage);
                                            ToastUtils2.show(MainActivity.this, errorMessage);
                                        }

                                        @Override
                                        public void onSuccess(ApiResponse<Boolean> response) {
                                            PublishPyqActivity.start(MainActivity.this);
                                        }
                                    }));
                    return;
                }
                switchTab(position);
            }
        });
    }

    /**
     * Builds one bottom tab item from its normal icon, active icon and label.
     */
    public final TyBottomItem createTabItem(int icon, int activeIcon, String label) {
        TyBottomItem item = new TyBottomItem(this);
        item.setData(icon, activeIcon, label);
        return item;
    }

    /**
     * Called from onStart once per foreground session; the result is not used.
     */
    public final void syncFlags() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getChatApi().syncFlags(RequestSigner.signJsonBody(params))
                .observe(this,
                        new CommonBaseObserver<ApiResponse<Boolean>>(new ResponseCallback<ApiResponse<Boolean>>() {
                            @Override
                            public void onFail(String errorMessage) {
                                super.onFail(errorMessage);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public void onSuccess(ApiResponse<Boolean> response) {
                            }
                        }));
    }

    /**
     * Returns true only when the "path" extra is exactly "/room", and then joins the room in the
     * "roomId" query parameter of the "uri" extra. For example, path "/room" with a uri carrying
     * roomId=42 joins room "42".
     */
    public final boolean handleRoomIntent() {
        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path) && path.equals("/room")) {
            Uri uri = getIntent().getParcelableExtra("uri");
            String roomId = uri.getQueryParameter("roomId");
            ChatRoomManager.getInstance().joinRoom(this, roomId);
            return true;
        }
        return false;
    }

    /**
     * true subscribes and false unsubscribes the ChatRoomManager monitor, the unread listener and
     * EventBus. The three NIM observers receive the flag directly.
     */
    public final void register(boolean registered) {
        if (registered) {
            ChatRoomManager.getInstance().addMonitor(this);
            ReminderManager.getInstance().addUnreadListener(this);
            // EventBus throws on double registration, so a repeated register(true) checks first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            ReminderManager.getInstance().removeUnreadListener(this);
            ChatRoomManager.getInstance().removeMonitor(this);
            EventBus.getDefault().unregister(this);
        }
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, registered);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, registered);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, registered);
    }

    /**
     * Asks for storage permission at most once. The request is skipped while RoomGuard is active,
     * and the ConfigPrefs flag is set to 1 before the dialog so every later call returns early.
     */
    public final void requestStoragePermission() {
        if (RoomGuard.isActive()) {
            return;
        }
        if (ConfigPrefs.getInt("android.permission.WRITE_EXTERNAL_STORAGEandroid.permission.READ_EXTERNAL_STORAGE") > 0) {
            return;
        }
        ConfigPrefs.setInt("android.permission.WRITE_EXTERNAL_STORAGEandroid.permission.READ_EXTERNAL_STORAGE", 1);
        PermissionDialogs.showPermissionRequestDialog(this, "存储权限申请",
                "为了上传头像、发布或保存图片的功能目的，需获取设备存储权限，不授权将无法使用上述功能。",
                new PermissionDialogs.PermissionCallback() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied() {
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Used for every tab click except the -1 publish action.
     */
    public void switchTab(int position) {
        viewPager.setCurrentItem(position);
    }

    public final void showFloatView() {
        // The flag is set before the view is built, so a repeated call returns here; a non-empty
        // room id is also required.
        if (floatViewShown) {
            return;
        }
        if (TextUtils.isEmpty(ChatRoomManager.getInstance().getRoomId())) {
            return;
        }
        floatViewShown = true;
        FloatingView.get().customView(R.layout.layout_room_float_view).add();

        // -2 is WRAP_CONTENT for both sides. The view sits bottom-end with a 230 dp bottom margin,
        // and the other margins are kept unchanged.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, ScreenUtils.dp2px(230.0F));
        FloatingView.get().layoutParams(layoutParams);

        // The room cover is loaded as a circle only when room info exists; otherwise the layout's
        // own icon stays.
        if (ChatRoomManager.getInstance().getRoomInfo() != null) {
            ImageView iconView = FloatingView.get().getView().findViewById(R.id.icon);
            Glide.with(iconView)
                    .load(ChatRoomManager.getInstance().getRoomInfo().getCover())
                    .placeholder(R.drawable.icon_ty_default_cirle)
                    .transform(new CircleCrop())
                    .into(iconView);
        }

        FloatingView.get().getView().findViewById(R.id.ivClose).setOnClickListener(this::onFloatCloseClick);
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView view) {
            }

            // Tapping the float removes it, clears the flag and joins the current room again.
            @Override
            public void onClick(FloatingMagnetView view) {
                FloatingView.get().remove();
                floatViewShown = false;
                ChatRoomManager.getInstance().joinRoom(MainActivity.this, ChatRoomManager.getInstance().getRoomId());
            }
        });
    }

    /**
     * The close button removes the float and leaves the room; clearing the flag lets a later room
     * show a new float.
     */
    private void onFloatCloseClick(View view) {
        FloatingView.get().remove();
        ChatRoomManager.getInstance().leaveRoomNoLive(ChatRoomManager.getInstance().getRoomId(), new LeaveRoomCallback() {
            @Override
            public void onComplete() {}
        });
        floatViewShown = false;
    }

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        // When the cached config's isGrey is 1, a zero-saturation colour matrix on a hardware
        // layer draws the whole window in greyscale.
        if (UserCache.getInstance().getCommonConfig().getIsGrey() == 1) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Observers are registered before the early return, so a screen opened straight into a
        // room still gets kicks, notifications and status changes. On a fresh create with a /room
        // intent, the pager, tab listener and startup requests are skipped.
        register(true);
        if (savedInstanceState == null && handleRoomIntent()) {
            LogUtil.noOpLog("savedInstanceState == null && parseIntent()");
            return;
        }
        // Records in BaseApplication that the main screen has run its normal startup.
        BaseApplication.mainLaunched = true;
        initViewPager();
        initTabListener();
        requestStoragePermission();
        checkAppVersion();
        checkTeenagerMode();
        fetchConfig();

        LiveDataBus.get()
                .withType("LiveDataBus_FEED_NUMBER", FeedNumberBean.class)
                .observe(this, new androidx.lifecycle.Observer<FeedNumberBean>() {
                    @Override
                    public void onChanged(@Nullable FeedNumberBean feedNumberBean) {
                    }
                });

        // Each device-init signal triggers a ping to the server.
        LiveDataBus.get()
                .withType("LiveDataBus_DEVICE_INIT", String.class)
                .observe(this, new androidx.lifecycle.Observer<String>() {
                    @Override
                    public void onChanged(String event) {
                        MainActivity.this.pingServer();
                    }
                });

        // Tab bar expansion follows the Boolean posted on MAIN_TAB_EXPAND_CHANGED.
        LiveDataBus.get().withType("MAIN_TAB_EXPAND_CHANGED", Boolean.class)
                .observe(this, (expanded) -> {
                    mainTabLayout.setExpanded(expanded);
                });
        // Tapping a top-notify banner joins the room whose id the banner passes back; the join
        // callbacks do nothing.
        chatRoomGiftAnimView.setOnTopNotifyClick(new TextCallback() {
            @Override
            public void onText(String roomId) {
                ChatRoomManager.getInstance().joinRoomWithCallback(MainActivity.this, roomId, new JoinCallback() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onJoined() {}

                    @Override
                    public void onJoinFailed(String msg) {}

                    public void onComplete() {}
                });
            }
        });
    }

    @Override
    public boolean canSwipeBack() {
        // Returns false, so this screen cannot be swiped away.
        return false;
    }

    public void onPostCreateHook() {
    }

    @Override
    public void onDestroy() {
        // Leaves any joined room, then undoes register(true) and releases the gift view.
        super.onDestroy();
        LogUtil.noOpLog("MainActivity onDestroy");
        if (!TextUtils.isEmpty(ChatRoomManager.getInstance().getRoomId())) {
            ChatRoomManager.getInstance().leaveRoomNoLive(ChatRoomManager.getInstance().getRoomId(), new LeaveRoomCallback() {
                @Override
                public void onComplete() {}
            });
        }
        register(false);
        chatRoomGiftAnimView.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a joined room, back asks whether to leave instead of exiting. Otherwise, a press
        // more than 3000 ms after the last toast shows the toast and records the time, and a press
        // within 3000 ms finishes. For example, presses at 10000 and 11500 ms: the first shows the
        // toast, the second finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(ChatRoomManager.getInstance().getRoomId())) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("提示")
                        .setMessage("当前正在房间中，是否退出")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming clears the float and leaves the room but keeps this
                                // activity open.
                                floatViewShown = false;
                                FloatingView.get().remove();
                                ChatRoomManager.getInstance().leaveRoomNoLive(ChatRoomManager.getInstance().getRoomId(), new LeaveRoomCallback() {
                                    @Override
                                    public void onComplete() {}
                                });
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
            }
            if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                ToastUtils2.show(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LoginEvent event) {
        // Only a LoginEvent whose login status is false logs out; true events are ignored.
        if (!event.getLoginStatus()) {
            logout();
        }
    }

    /** The backend ended the session (1004012): the same logout as LoginEvent(false). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelogEvent(RelogEvent event) {
        logout();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes handleRoomIntent read the new extras rather than the launch ones.
        setIntent(intent);
        handleRoomIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Local notices are restored unless page 2 is current.
        if (currentTab != 2) {
            app.chatroom.ChatRoomManager.getInstance().setLocalNoticeOpen(true);
        }
        fetchUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard limits syncFlags to the first start of each foreground session.
        if (!started) {
            started = true;
            syncFlags();
        }
        // Runs on every start and sets this activity as the gift top-notify listener; onStop
        // clears that listener.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        ChatRoomManager.getInstance().setGiftTopNotifyListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ChatRoomManager.getInstance().clearGiftTopNotifyListener();
        // started resets only when the process is no longer foreground, so opening another screen
        // of the app does not rerun syncFlags on return.
        if (!isAppForeground()) {
            started = false;
        }
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        // Shows the unread count reported by ReminderManager on the tab bar.
        mainTabLayout.setUnread(item.getUnread());
    }

    private void onChatRoomStatusChanged(StatusCode status) {
        LogUtil.noOpLog("Main.ChatRoomStatusChangeData : registerObservers");
        // LOGINED refetches config and marks the session as logged in.
        if (status == StatusCode.LOGINED) {
            fetchConfig();
            onPreCreateHook();
            loggedIn = true;
        }
        // Statuses that will auto-login are ignored. The rest cause logout only if a login was
        // seen, and loggedIn is cleared so repeats do nothing.
        if (!status.wontAutoLogin()) {
            return;
        }
        if (!loggedIn) {
            return;
        }
        loggedIn = false;
        logout();
        // LiveDataBus_Logout is signalled 1000 ms after logout() rather than immediately.
        new Handler().postDelayed(() -> notifyLogout(), 1000);
    }

    public static void notifyLogout() {
        // Uses setValue, which LiveData allows only on the main thread.
        LiveDataBus.get().with("LiveDataBus_Logout").setValue(0);
    }

    public final void onPreCreateHook() {
    }

    /**
     * True only when a process named after this package has IMPORTANCE_FOREGROUND; a null process
     * list counts as not foreground.
     */
    public boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
