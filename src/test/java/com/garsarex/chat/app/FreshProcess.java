package com.garsarex.chat.app;

import com.alibaba.android.arouter.launcher.ARouter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimLocal;
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.LiveDataBus;
import app.common.ClickUtils;
import app.network.NetworkManager;

/** On a device each test would run in a new process; here the app's once-only start state outlives a test's application. */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void reset() throws Exception {
        Field once = AppSdkInitializer.class.getDeclaredField("initialized");
        once.setAccessible(true);
        once.set(AppSdkInitializer.getInstance(), false);
        Field router = ARouter.class.getDeclaredField("hasInit");
        router.setAccessible(true);
        router.set(null, false);
        NetworkManager.instance = null;
        // the IM SDK stand-in keeps its services (messages, recent contacts) in memory
        Field services = NIMClient.class.getDeclaredField("SERVICES");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
        NimLocal.account = null;
        // and the conversation repo stand-in the contacts' user info
        Field users = ConversationRepo.class.getDeclaredField("users");
        users.setAccessible(true);
        ((Map<?, ?>) users.get(null)).clear();
        // the app's event bus keeps each channel's last value
        Field channels = LiveDataBus.class.getDeclaredField("channels");
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(LiveDataBus.getInstance())).clear();
        // the voice-room manager is a singleton that subscribes to chat-room messages when it is made
        ChatRoomManager rooms = ChatRoomManager.getInstance();
        rooms.exitRoom();
        rooms.getMessages().clear();
        Method subscribe = ChatRoomManager.class.getDeclaredMethod("subscribeChatRoomMessages");
        subscribe.setAccessible(true);
        subscribe.invoke(rooms);
        // the click throttles' last times, on a clock that starts again with each test
        ClickUtils.lastThrottleTime = ClickUtils.lastFastClickTime = ClickUtils.lastLongClickTime = 0;
    }
}
