/*
 * Sends chat-room messages and enters chat rooms through the NIM ChatRoomService, as a single
 * lazily created instance. Most send paths read the current room from
 * app.chatroom2.ChatRoomManager and do nothing, or return null, when no room info is set. They
 * then build a text message, attach the user's info with ChatExtUtil and set a MessageType
 * subtype. Each send is asynchronous, so a returned message has only been handed to the SDK and
 * its outcome arrives later in a RequestCallback. enterRoom sends the user's decoration data as
 * the entry extension and sends an enter-room notice once entry succeeds.
 */
package app.chatroom;

import com.alritec.module_base.base_api.res_data.EmojiItemBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import app.chat.ext.ChatExtUtil;

import app.chatroom2.LiveDataBus;
import app.chatroom2.MessageType;
import app.chatroom2.UserSession;

import app.user.UserCache;

import app.channel.ChannelHelper;
import app.channel.LogUtil;

/**
 * 聊天室消息管理器
 * 由于涉及聊天室独有的很多东西，和IM不大一样
 */
public class ChatRoomManager {
    /**
     * Defaults to false and is only read and written through getLocalNoticeOpen and
     * setLocalNoticeOpen; no send or enter path in this class checks it.
     */
    private boolean localNoticeOpen = false;//是否显示消息通知栏

    /**
     * One Gson is created in init() and reused for every interaction emoji, not built per
     * message.
     */
    private Gson emojiFormatter;    //表情格式化对象 会多次复用

    /**
     * Static, so one flag is shared by every caller in the process; it starts false and changes
     * only through setMainTaskLaunching.
     */
    private static boolean mainTaskLaunching;
    /**
     * Static and null until setNotificationConfig is called, so getNotificationConfig returns null
     * before then.
     */
    private static StatusBarNotificationConfig notificationConfig;

    /**
     * The holder class is loaded only on the first call, so the instance and its Gson are built
     * lazily. JVM class initialization ensures this happens once, even when several threads make
     * the first call together.
     */
    public static ChatRoomManager getInstance() {
        return ChatRoomManager.InstanceHolder.getInstance();
    }


    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        ChatRoomManager.mainTaskLaunching = mainTaskLaunching;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        ChatRoomManager.notificationConfig = notificationConfig;
    }


    //单例持有者
    private static class InstanceHolder {
        final static ChatRoomManager INSTANCE = new ChatRoomManager();

        static ChatRoomManager getInstance() {
            return ChatRoomManager.InstanceHolder.INSTANCE;
        }
    }


    /**
     * Private, so getInstance is the only way to reach the manager.
     */
    private ChatRoomManager() {
        init();
    }


    private void init() {
        emojiFormatter = new Gson();
    }

    //发文本
    public void sendText(String txt) {
        // Fire-and-forget: returns nothing, turns the anti-spam check off, and sends nothing when
        // no current room is set.
        sendMessageNoSpamCheck(txt, MessageType.Txt.getId());
    }


    public boolean getLocalNoticeOpen() {
        return localNoticeOpen;
    }

    public void setLocalNoticeOpen(boolean localNoticeOpen) {
        this.localNoticeOpen = localNoticeOpen;
    }


    /**
     * 发文本
     *
     * @param txt
     */
    public ChatRoomMessage sendTextMessage(String txt) {
        // Unlike sendText, this leaves the SDK's anti-spam option at its default. It returns the
        // built message, or null when no room is set.
        ChatRoomMessage message = sendMessage(txt, MessageType.Txt.getId());

        return message;
    }

    /**
     * Returns as soon as the message is handed to the SDK; null means no current room. Failures
     * only reach the log, so a non-null result does not mean the message was delivered.
     */
    private ChatRoomMessage sendMessage(String text, int subType) {
        // The guard must come first, because the next line calls getChannelId on the room info.
        if (app.chatroom2.ChatRoomManager.getInstance().getRoomInfo() == null) {
            return null;
        }
        String roomId = app.chatroom2.ChatRoomManager.getInstance().getRoomInfo().getChannelId();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        // User info is attached before sending so it travels with the message.
        ChatExtUtil.attachUserInfo(message, roomId);
        message.setSubtype(subType);
        // false marks this as a first send rather than a resend.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                LogUtil.noOpLog("发送消息失败：code " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.noOpLog("发送消息失败：exception " + exception.getMessage());
            }
        });

        return message;
    }

    /**
     * 发送弹幕之类的
     *
     * @param text
     * @param callback
     * @return
     */
    public ChatRoomMessage sendMessageWithCallback(String text, SendCallback callback) {
        // When no room is set, this returns null and the callback is never called, so callers must
        // check the result.
        if (app.chatroom2.ChatRoomManager.getInstance().getRoomInfo() == null) {
            return null;
        }
        String roomId = app.chatroom2.ChatRoomManager.getInstance().getRoomInfo().getChannelId();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);

        ChatExtUtil.attachUserInfo(message, roomId);

        message.setSubtype(MessageType.Txt.getId());
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The message passed to onSent is the same object this method already returned.
                // callback is used on every outcome, so it must not be null.
                callback.onSent(message);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.noOpLog("code : " + code);
                // Both failure paths give the callback the same fixed text; the error code or
                // exception message goes only to the log.
                callback.onFailed("发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.noOpLog("exception : " + exception.getMessage());
                callback.onFailed("发送失败");
            }
        });

        return message;
    }


    /**
     * 发送通知消息
     */
    public void sendNotifyMessage() {
        // The guard checks for a current room, but the message goes to the notify channel from the
        // common config. It has empty content and no user info attached.
        if (app.chatroom2.ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        String roomId = UserCache.getInstance().getCommonConfig().getNotifyChannel();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "");
        // A fixed literal subtype rather than a MessageType id.
        message.setSubtype(14);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }


    /**
     * 进入聊天室，用户装扮信息作为扩展参数带入
     */
    public void enterRoom(String roomId) {
                //进入聊天室
                EnterChatRoomData data = new EnterChatRoomData(roomId);
                // A fresh EnterChatRoomData may have no extension map, so one is created here; if
                // it has one, its entries are kept and the keys below overwrite matching ones.
                Map<String, Object> requestParam = data.getExtension();
                if (requestParam == null) {
                    requestParam = new HashMap<>();
                }
                // Every value is read from UserSession's user info extension with no null check,
                // so that extension must be set before entering a room.
                requestParam.put("headFrame", UserSession.getInstance().getUserInfoExt().getHeadFrame());
                requestParam.put("richLevel", UserSession.getInstance().getUserInfoExt().getRichLevel());
                requestParam.put("charmLevel", UserSession.getInstance().getUserInfoExt().getCharmLevel());
                requestParam.put("entryEffect", UserSession.getInstance().getUserInfoExt().getEntryEffect());
                requestParam.put("vehicle", UserSession.getInstance().getUserInfoExt().getVehicle());
                requestParam.put("chatPop", UserSession.getInstance().getUserInfoExt().getChatPop());
                requestParam.put("label", UserSession.getInstance().getUserInfoExt().getLabel());

                data.setExtension(requestParam);
                // Nickname and avatar are set only when user info is cached; otherwise the entry
                // carries neither.
                if (UserCache.getInstance().getUserInfo() != null) {
                    data.setNick(UserCache.getInstance().getUserInfo().getNickname());
                    data.setAvatar(UserCache.getInstance().getUserInfo().getAvatar());
                }

                NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 2).setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        // The notice is sent through sendMessageNoSpamCheck, so it goes to the
                        // channel in app.chatroom2's current room info, not to the roomId passed
                        // here, and it is skipped when that room info is null.
                        sendEnterRoomNotice();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }

                });
            }


    /**
     * 发送进入房间命令消息
     */
    public void sendEnterRoomNotice() {
        // With no cached user info, no notice is sent and nothing is logged.
        if (UserCache.getInstance().getUserInfo() == null) {
            return;
        }
        if ("checker".equals(UserCache.getInstance().getUserInfo().getUserType())) { //官方不发送进房消息
            LogUtil.noOpLog("官方进房");
        } else {
            // Content is empty; only the subtype marks this as an enter-room message.
            sendMessageNoSpamCheck("", MessageType.EnterRoom.getId());
        }
    }


    /**
     * 发交互表情
     *
     * @param emoji
     */
    public void sendInteractionEmoji(EmojiItemBean emoji, int ruleId) {
        // Writes ruleId into the caller's bean before serializing, so the sent JSON carries it and
        // the caller's object stays changed afterwards.
        emoji.setResult(ruleId);
        // The whole bean becomes the message text as JSON, through the shared Gson.
        sendMessageNoSpamCheck(emojiFormatter.toJson(emoji), MessageType.InteractionEmoji.getId());
    }


    /**
     * 发送普通表情
     *
     * @param txt
     */
    public void sendEmoji(String txt) {
        sendMessageNoSpamCheck(txt, MessageType.Emoji.getId());
    }


    /**
     * 发送不需要反垃圾且子类型是自定义的消息
     *
     * @param content
     */
    private void sendMessageNoSpamCheck(String content, int type) {
        // With no current room, this returns before building anything, so every caller of this
        // method becomes a silent no-op.
        if (app.chatroom2.ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        String roomId = app.chatroom2.ChatRoomManager.getInstance().getRoomInfo().getChannelId();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, content);

        ChatExtUtil.attachUserInfo(message, roomId);

        // A new option with enable set to false turns the SDK's anti-spam check off for this one
        // message only.
        NIMAntiSpamOption option = new NIMAntiSpamOption();
        option.enable = false;
        message.setNIMAntiSpamOption(option);
        message.setSubtype(type);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });

    }





    /**
     * No room-info guard and no user info: the message goes straight to the given roomId.
     */
    public void sendRoomText(String roomId, String text) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        // The subtype is the Crash id shifted by the channel offset; for example, an id of 20 and
        // an offset of 100 give subtype 120.
        message.setSubtype(MessageType.Crash.getId() + ChannelHelper.getSubtypeOffset());
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }


    /**
     * 进入大群，成功后通过事件总线通知
     */
    public void enterBigGroupRoom(String roomId) {
        // Plain entry data, with no extension, nickname or avatar, unlike enterRoom.
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 2).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // The value 0 only signals that entry finished; observers of this key react to the
                // event itself. Failure and exception are silent, so no event fires then.
                LiveDataBus.get().with("EVENT_JOIN_BIG_GROUP").setValue(0);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }

        });

    }


    /**
     * Used by sendMessageWithCallback. Once a send passes the room guard, exactly one of these two
     * methods is called.
     */
    public interface SendCallback {

        void onSent(ChatRoomMessage message);

        void onFailed(String errorInfo);

    }
}
