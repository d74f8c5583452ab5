package com.garsarex.chat.app;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alritec.module_base.report.ReportActivity;
import com.alritec.module_base.sound.CommonRecordActivity;
import com.alritec.module_mine.activity.FeedListAcitvity;
import com.alritec.module_msg.P2PChatAc;
import com.alritec.room.OffRoomAc;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationBean;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

import app.chatroom2.EventTracker;
import app.common.UpdateHelper;
import app.common.UserIdCodec;
import app.push.PushManager;
import app.user.UserCache;
/**
 * Starts the app's libraries and SDKs, once, after the privacy terms are agreed to.
 */
public class AppSdkInitializer {
    private static final String TAG = "AppSdkInitializer";
    /** Route table that arouter-compiler generates for this app (AROUTER_MODULE_NAME=app). */
    private static final String APP_ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    private static final AppSdkInitializer INSTANCE = new AppSdkInitializer();

    private boolean initialized;

    public static AppSdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void initSdks(Application app) {
        if (initialized) {
            return;
        }
        initialized = true;
        initRouter(app);
        Fresco.initialize(app);
        initServices(app);
    }

    /**
     * ARouter.init finds its route tables by scanning the APK's dex files, which finds nothing where
     * there is no dex (and is slow where there is). The groups are registered here instead: ARouter's
     * own services (autowiring, interceptors) and every group of the app's generated root.
     */
    private void initRouter(Application app) {
        ARouter.init(app);
        Map<String, Class<? extends IRouteGroup>> groups = new TreeMap<>();
        new ARouter$$Root$$arouterapi().loadInto(groups);
        try {
            ((IRouteRoot) Class.forName(APP_ROUTE_ROOT).newInstance()).loadInto(groups);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no @Route class in this build: " + APP_ROUTE_ROOT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
            // The compiler sees only Java sources, so the Kotlin screens' routes are added here.
            ARouter.getInstance().addRouteGroup(atlas -> {
                atlas.put("/module_base/REPORT", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class,
                        "/module_base/REPORT", "module_base", null, -1, Integer.MIN_VALUE));
                atlas.put("/module_base/SOUND_RECORD", RouteMeta.build(RouteType.ACTIVITY, CommonRecordActivity.class,
                        "/module_base/SOUND_RECORD", "module_base", null, -1, Integer.MIN_VALUE));
            });
            // ARouter takes a group's routes only when they all name that group: one group each.
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/module_home/feed", RouteMeta.build(RouteType.ACTIVITY,
                    FeedListAcitvity.class, "/module_home/feed", "module_home", null, -1, Integer.MIN_VALUE)));
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/module_room/OFFROOM", RouteMeta.build(RouteType.ACTIVITY,
                    OffRoomAc.class, "/module_room/OFFROOM", "module_room", null, -1, Integer.MIN_VALUE)));
            // ARouter.init looked the interceptor service up before its group was registered and
            // kept null, which every navigation then dereferences: look it up again now.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The conversation list opens its rows through XKitRouter, by the chat page's ARouter path.
        XKitRouter.registerRouter(ConversationBean.ROUTER_P2P, P2PChatAc.class);
    }

    /**
     * Starts device ids and analytics, the update dialog, push, and the IM, which logs a stored
     * account in with its saved IM password (as the IM SDK's init with a saved login does).
     */
    protected void initServices(Application app) {
        EventTracker.getInstance().initDeviceAndTracking();
        UpdateHelper.startUpdate(app);
        String account = UserCache.getInstance().getAccount();
        String imPassword = UserCache.getInstance().getImPassword();
        PushManager.setPushEnabled(app, true);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(imPassword)) {
            PushManager.bindAccountDefault(app, "alias", account, null);
            NIMClient.getService(AuthService.class).login(new LoginInfo(UserIdCodec.toImAccount(account), imPassword));
        }
    }
}
