/*
 * Keeps the single process-wide voice chat room session: the joined room id, the server's RoomInfo
 * snapshot, the public-screen message history and the listeners that UI code registers. A join
 * sends a signed server request, then uses the returned token and channel id to join the voice
 * channel on AgoraEngineHolder.engine, call enterRoom on app.chatroom.ChatRoomManager and start
 * RoomForegroundService; exitRoom undoes these steps and resets roomId to empty. Incoming NIM chat
 * room messages reach messageObserver, which dispatches on subtype, updates roomInfo and messages
 * at once, and then posts listener calls through ThreadUtils. Volumes are persisted in
 * PreferenceStore, and speaker levels from the engine are remapped to user ids for audioCallback.
 */
package app.chatroom2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.R;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.BaseMsgBean;
import com.alritec.module_base.base_api.res_data.CheckRoomBean;
import com.alritec.module_base.base_api.res_data.DatingFailBean;
import com.alritec.module_base.base_api.res_data.DatingRoomStepBean;
import com.alritec.module_base.base_api.res_data.DatingSelectBean;
import com.alritec.module_base.base_api.res_data.DatingSelectRingBean;
import com.alritec.module_base.base_api.res_data.DatingSucBean;
import com.alritec.module_base.base_api.res_data.EmojiItemBean;
import com.alritec.module_base.base_api.res_data.EmojiTyMsgBean;
import com.alritec.module_base.base_api.res_data.EnterRoomBean;
import com.alritec.module_base.base_api.res_data.GiftAnimBean;
import com.alritec.module_base.base_api.res_data.GiftBoxBean;
import com.alritec.module_base.base_api.res_data.InviteBean;
import com.alritec.module_base.base_api.res_data.LotteryRewMsgBean;
import com.alritec.module_base.base_api.res_data.LotteryRewardMsgBean;
import com.alritec.module_base.base_api.res_data.MSGOneKeySendBean;
import com.alritec.module_base.base_api.res_data.MakeFreindMsgBean;
import com.alritec.module_base.base_api.res_data.MobileDisplayConfig;
import com.alritec.module_base.base_api.res_data.MsgFullTxtBean;
import com.alritec.module_base.base_api.res_data.MsgPkReslutBean;
import com.alritec.module_base.base_api.res_data.MsgPkValueListBean;
import com.alritec.module_base.base_api.res_data.RoomChange;
import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_api.res_data.RoomInfoSyncBean;
import com.alritec.module_base.base_api.res_data.RoomRedpacketBean;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.base_api.res_data.TyMsgBean;
import com.alritec.module_base.base_api.res_data.gift.FullGiftBean;
import com.alritec.module_base.base_api.res_data.gift.TopNotifyBean;
import com.alritec.module_network.api2.NetHelperObserver;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.service.RoomForegroundService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

import app.storage.AgoraEngineHolder;

import app.storage.ResultCallback;

import app.dialog.LoadingDialog;

import app.service.ServiceLocator;

import app.dialog.PasswordDialog;

import app.chat.ext.ChatExtUtil;

import app.chatroom2.GiftPriceCalculator;
import app.common.Logger;
import app.common.AppStrings;
import app.common.PreferenceStore;
import app.common.RouterNavigator;
import app.common.ThreadUtils;
import app.common.UserIdCodec;
import app.common.RoomGuard;

import app.user.UserCache;

import app.channel.ChannelHelper;
import app.channel.LogUtil;
import app.channel.RequestSigner;

import app.network.ResponseCallback;

import network.ApiCallback;

import toast.ToastUtils2;

import com.google.gson.reflect.TypeToken;

import app.callback.JoinCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class ChatRoomManager {
    /**
     * Lazy holder: INSTANCE is built when InstanceHolder is first initialised, which is on the
     * first getInstance call, so the constructor's subscriptions run once per process.
     */
    public static class InstanceHolder {
        public static final ChatRoomManager INSTANCE = new ChatRoomManager();

        public static ChatRoomManager getInstance() {
            return (InstanceHolder.INSTANCE);
        }
    }

    /**
     * Private, so the holder's instance is the only one. Java runs field initialisers, including
     * messageObserver further down, before this body, so the observer handed to NIM is already set
     * when subscribeChatRoomMessages runs.
     */
    private ChatRoomManager() {
        subscribeChatRoomMessages();
    }

    /**
     * Preference keys for the two persisted volumes; both are read back with a default of 100 when
     * nothing is stored.
     */
    private static final String MUSIC_VOLUME_KEY = "config_music_volume";

    private static final String RECORD_VOLUME_KEY = "config_record_volume";

    public static final int STATUS_MIN_WINDOW = 2;

    public static final int STATUS_IDLE = 0;

    public static final int STATUS_IN_ROOM = 1;

    /**
     * Id of the joined room, where the empty string means no room. joinRoomWithPassword compares
     * it with the requested id to detect a re-entry, and exitRoom resets it to empty.
     */
    private String roomId = "";

    /**
     * Account of the local user, copied from UserCache in joinChannel. Seat lookups, the invite
     * filter and the speaker tag compare against it, so it is null until the first join unless
     * setSelfUserId is called.
     */
    private String selfUserId;

    /**
     * Server snapshot from the join response. Incoming room messages mutate it in place (seats,
     * PK, dating, hot value, category, background), and exitRoom sets it to null; several getters
     * dereference it with no null check, so they need a joined room.
     */
    private RoomInfo roomInfo;

    /**
     * True when a join targets the room already joined, false again after a successful fresh join;
     * isReJoin reads it.
     */
    private boolean reJoin;

    /**
     * Single-slot listeners: each setter replaces the previous one and each clear method sets it
     * to null. The manager lives for the whole process, so a registered listener stays referenced
     * until it is cleared.
     */
    private DatingCallback blindRoomCallback;

    private RoomEventListener wordCallback;

    private TopNotifyCallback giftTopNotifyListener;

    private RoomInfoSyncListener roomStateListener;

    private boolean changeTypeRoom;

    /**
     * Last value passed to setAudioEnabled, stored next to the engine call.
     */
    private boolean enabled;

    /**
     * Last value passed to setRoomClosed; getClosed returns it.
     */
    private boolean closed;

    /**
     * Dialog from the latest showLoading. showLoading overwrites this reference, and
     * dismissLoading acts only on the dialog it currently holds.
     */
    private LoadingDialog loadingDialog;

    /**
     * Receives speaker levels from the engine listener and record-volume changes from
     * setRecordVolume; while null, neither is reported.
     */
    private ResultCallback audioCallback;

    /**
     * Window state written by onEnterRoomState and onMinWindowState; package-private, so classes
     * in this package can read it.
     */
    WindowStatus status = WindowStatus.status_default;

    /**
     * Public-screen history shared with getMessages callers. The observer appends to it before
     * posting listener calls, the join methods clear it, and removeNonTextMessages prunes it.
     */
    private List<TyMsgBean> messages = new ArrayList<>();

    /**
     * One Gson reused for every attachment parse in messageObserver.
     */
    private Gson jsonParser = new Gson();

    /**
     * Listeners told of window-state changes. Dispatch walks this ArrayList with for-each, so a
     * listener that adds or removes a monitor during dispatch causes
     * ConcurrentModificationException.
     */
    private List<RoomActionListener> monitors = new ArrayList<>();

    /**
     * Static shortcut to the holder. The ChatRoomManager.this.getInstance() calls in the observer
     * reach this static method and get the same object back.
     */
    public static ChatRoomManager getInstance() {
        return (InstanceHolder.getInstance());
    }

    public void addMonitor(RoomActionListener monitor) {
        monitors.add(monitor);
    }

    /**
     * Escapes HTML special characters so that nicknames placed inside the font-tag markup of some
     * messages are shown as text; a null argument returns null, which string concatenation then
     * renders as "null".
     */
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    public void removeMonitor(RoomActionListener monitor) {
        monitors.remove(monitor);
    }

    /**
     * Keeps only entries whose item type is 14, the type the notify-channel FullTxt handler gives
     * its beans. The explicit Iterator lets remove run during the walk; for example, item types
     * [5, 14, 3, 14] become [14, 14].
     */
    private void removeNonTextMessages() {
        if (messages != null) {
            Iterator<TyMsgBean> iterator = messages.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getItemType() != 14)
                    iterator.remove();
            }
        }
    }

    /** Stops the background music (MusicPlayerManager.stopMusic). */
    public void onStart() {
        AgoraEngineHolder.engine.stopAudioMixing();
    }

    public void onResume() {
    }

    /** Resumes the background music (MusicPlayerManager.resumeMusic). */
    public void onStop() {
        AgoraEngineHolder.engine.resumeAudioMixing();
    }

    public void onPause() {

    }

    /** Pauses the background music (MusicPlayerManager.pauseMusic). */
    public void onDestroy() {
        AgoraEngineHolder.engine.pauseAudioMixing();
    }

    /** Mixes the file into the room's audio; repeat plays it in a loop. */
    public void playAudioFile(String audioPath, boolean repeat) {
        AgoraEngineHolder.engine.startAudioMixing(audioPath, repeat);
    }

    /**
     * Dismisses only when the dialog's base context is an Activity that is neither finishing nor
     * destroyed, so the dialog is not dismissed through a window whose activity is gone; a base
     * context that is not an Activity is dismissed directly. The cast requires the dialog's
     * context to be a ContextWrapper.
     */
    public void dismissLoading() {
        LogUtil.noOpLog("dismissLoading");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Context baseContext = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    loadingDialog.dismiss();
                }
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Asks the server whether the user owns a room. Without one the room-creation page opens;
     * otherwise joinRoom runs with the returned numeric id converted to a string.
     */
    public void checkRoomAndEnter(LifecycleOwner lifecycleOwner) {
        ServiceLocator.getGiftRecordApi().checkRoom().observe(lifecycleOwner, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<CheckRoomBean>>() {
            @Override
            public void onSuccess(ApiResponse<CheckRoomBean> stringBaseBean) {
                if (!stringBaseBean.getData().isHasRoom()) {
                    RouterNavigator.openRoomCreate();
                } else {
                    joinRoom(lifecycleOwner, String.valueOf(stringBaseBean.getData().getRoomId()));
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils2.show(BaseApplication.getInstance(), error);
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Calls the callback synchronously and changes no room state; a null callback is ignored.
     */
    public void notifyLeaveRoom(LeaveRoomCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Marks the full room screen as shown and notifies monitors with onActionEnd, in registration
     * order.
     */
    public void onEnterRoomState() {
        status = WindowStatus.status_in_Room;
        for (RoomActionListener listener : monitors) {
            listener.onActionEnd();
        }
    }

    /**
     * Marks the minimised-window state and notifies monitors with onActionStart; onEnterRoomState
     * is its counterpart.
     */
    public void onMinWindowState() {
        status = WindowStatus.status_min_window;
        for (RoomActionListener listener : monitors) {
            listener.onActionStart();
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCurrentRoomId() {
        return roomId;
    }

    /**
     * Reads the persisted music volume with a default of 100; the int cast requires
     * PreferenceStore to return an Integer for this key.
     */
    public int getMusicVolume() {
        return (int) PreferenceStore.get(BaseApplication.getInstance().getApplicationContext(), MUSIC_VOLUME_KEY, 100);
    }

    /**
     * Returns the live snapshot, so changes made later by incoming messages are visible through
     * it.
     */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Linear scan of the current seat list that returns the first non-null seat whose user id
     * equals userId, or null. It needs roomInfo to be set.
     */
    public SeatListBean findSeatByUserId(String userId) {
        for (SeatListBean seat : roomInfo.getSeatList()) {
            if (seat != null && seat.getUserId().equals(userId)) {
                return seat;
            }
        }
        return null;
    }

    /**
     * Same scan as findSeatByUserId, matched against selfUserId, which joinChannel sets.
     */
    public SeatListBean findSelfSeat() {
        for (SeatListBean seat : roomInfo.getSeatList()) {
            if (seat != null && seat.getUserId().equals(selfUserId)) {
                return seat;
            }
        }
        return null;
    }


    /**
     * Persisted record volume, default 100; setRecordVolume and updateAudioState write it.
     */
    public int getRecordVolume() {
        return (int) PreferenceStore.get(BaseApplication.getInstance().getApplicationContext(), RECORD_VOLUME_KEY, 100);
    }

    /**
     * Runs after a successful join response and receives the channel id, not the room id, as
     * roomId. selfUserId is refreshed first because the engine join uses it as the user id; then
     * enterRoom runs on app.chatroom.ChatRoomManager, the voice channel is joined with the server
     * token, RoomForegroundService starts, and the loading dialog from the join flow closes.
     */
    private void joinChannel(String token, String roomId, JoinCallback callback) {
        setSelfUserId(UserCache.getInstance().getAccount());
        app.chatroom.ChatRoomManager.getInstance().enterRoom(roomId);
        AgoraEngineHolder.engine.joinChannel(roomId, token, selfUserId);
        Context app = BaseApplication.getInstance();
        // ContextCompat picks the start call that suits the platform level; exitRoom stops this
        // service again.
        ContextCompat.startForegroundService(app, new Intent(app, RoomForegroundService.class));
        dismissLoading();
    }

    /**
     * Returns the live list, not a copy, so callers see later appends, and calling clear() on it
     * empties the shared history.
     */
    public List<TyMsgBean> getMessages() {
        return messages;
    }

    /**
     * Reads the PK step that the PkResult handler keeps current on roomInfo; needs a joined room.
     */
    public int getPkStep() {
        return roomInfo.getPkStep();
    }

    public int getStatus() {
        return roomInfo.getStatus();
    }

    public int getCategory() {
        return roomInfo.getCategory();
    }

    /**
     * Registers messageObserver with NIM (the true argument registers it) and installs the
     * engine's speaker listener. This runs once from the constructor, so both stay active for the
     * life of the process.
     */
    private void subscribeChatRoomMessages() {
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeReceiveMessage(messageObserver, true);
        AgoraEngineHolder.engine.setSpeakListener(new AgoraEngineHolder.SpeakersListener() {
            @Override
            public void onSpeakers(@Nullable String speakers) {
                if (audioCallback != null) {
                    HashMap<String, Integer> soundDateM = new HashMap<>();
                    // A null payload (Gson returns null, so keySet throws) or malformed JSON is
                    // caught and printed, and the map, possibly empty or partly filled, is still
                    // delivered to audioCallback.
                    try {
                        HashMap<String, Float> map = new Gson().fromJson(speakers, new TypeToken<HashMap<String, Float>>() {
                        }.getType());
                        Set<String> keys = map.keySet();
                        for (String key : keys) {
                            if (map.get(key).intValue() > 0) {
                                soundDateM.put(key.replace("ML-" + roomId, ""), map.get(key).intValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    audioCallback.onDataLoaded(soundDateM);
                }
            }
        });
    }

    /**
     * Ordinary means the role is neither 0 nor 1; with no roomInfo the user counts as ordinary.
     */
    public boolean isOrdinaryRole() {
        if (roomInfo == null) {
            return true;
        }
        int role = roomInfo.getRole();
        return (role != 0 && role != 1);
    }

    /**
     * False with no roomInfo; otherwise true when some non-null seat holds selfUserId.
     */
    public boolean isOnSeat() {
        if (roomInfo == null) {
            return false;
        }
        for (SeatListBean seat : roomInfo.getSeatList()) {
            if (seat != null && seat.getUserId().equals(selfUserId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isChangeTypeRoom() {
        return changeTypeRoom;
    }

    /**
     * Only role 0 counts here, while isOrdinaryRole treats both 0 and 1 as non-ordinary.
     */
    public boolean isHost() {
        if (roomInfo == null) {
            return false;
        }
        return roomInfo.getRole() == 0;
    }

    public boolean isReJoin() {
        return reJoin;
    }

    /**
     * Shared join path. An empty id is ignored, a loading dialog opens, and a re-entry into the
     * current room only reopens its page. Otherwise the previous room is left and the history
     * cleared before the signed request, so no audio or messages from the old room carry over.
     * roomId and roomInfo change only on success.
     */
    private void joinRoomWithPassword(LifecycleOwner lifecycleOwner, String roomId, String password, JoinCallback callback) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        showLoading();

        // Re-entry: the room is already joined, so no request is sent, callback.onStart is not
        // called, the page reopens and isReJoin reports true.
        if (this.roomId.equals(roomId)) {
            LogUtil.noOpLog("dismissLoading : 1");
            dismissLoading();
            reJoin = true;
            RouterNavigator.openRoom(roomId);
            return;
        } else if (callback != null) {
            callback.onStart();
        }

        // Leaves the old room's channel, service and chat room first. exitRoom also empties
        // this.roomId, so a retry after a failed join is not taken for a re-entry.
        if (!TextUtils.isEmpty(this.roomId)) {
            exitRoom();
        }

        // Clears through the singleton, which is this instance.
        ChatRoomManager.getInstance().getMessages().clear();

        // The body holds roomId and password and is signed by RequestSigner before sending; the
        // plain join methods pass an empty password.
        Map<String, Object> map = new ArrayMap<>();
        map.put("roomId", roomId);
        map.put("password", password);
        ServiceLocator.getGiftRecordApi()
                .joinRoom(RequestSigner.signJsonBody(map))
                .observe(lifecycleOwner, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<RoomInfo> roomResp) {
                        // Order: callback.onJoined runs first, then the new id and snapshot are
                        // stored so that joinChannel and later getters see them, then the room
                        // page opens.
                        if (callback != null) {
                            callback.onJoined();
                        }
                        reJoin = false;
                        ChatRoomManager.this.roomId = roomId;
                        roomInfo = roomResp.getData();
                        joinChannel(roomInfo.getToken(), roomInfo.getChannelId(), callback);
                        RouterNavigator.openRoom(roomId);
                    }

                    @Override
                    public void onErrorCode(int code, String error) {
                        super.onErrorCode(code, error);
                        // This error code reopens the join with a password typed into
                        // PasswordDialog. Confirming calls this method again with the same room
                        // and callback, so each wrong entry goes back through the dialog.
                        if (code == 10040011) {
                            PasswordDialog passwordDialog = new PasswordDialog(ActivityStack.getTopActivity());
                            passwordDialog.show();
                            passwordDialog.setOnConfirm(newPassword -> {
                                joinRoomWithPassword(lifecycleOwner, roomId, newPassword, callback);
                                passwordDialog.dismiss();
                            });
                        }


                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        LogUtil.noOpLog("dismissLoading : 2");
                        dismissLoading();
                        if (callback != null) {
                            callback.onJoinFailed(error);
                        }

                        // With an empty password, this one error text is not toasted; any other
                        // error, or a wrong non-empty password, is shown on the top activity.
                        if (password.isEmpty() && "密码不正确".equals(error)) {

                        } else {
                            ToastUtils2.show(ActivityStack.getTopActivity(), error);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    /**
     * Join with an empty password and no callback; a room that needs a password leads into the
     * dialog path.
     */
    public void joinRoom(LifecycleOwner lifecycleOwner, String roomId) {
        joinRoomWithPassword(lifecycleOwner, roomId, "", null);
    }

    /**
     * Same as joinRoom, but reports onStart, onJoined or onJoinFailed to the callback; onStart is
     * skipped on a re-entry.
     */
    public void joinRoomWithCallback(LifecycleOwner lifecycleOwner, String roomId, JoinCallback callback) {
        joinRoomWithPassword(lifecycleOwner, roomId, "", callback);
    }

    /**
     * Sends the signed verify request and, without waiting for its answer, calls leaveRoomNoLive
     * for the same id, which tears down the local session at once. The loading dialog closes in
     * onFinish, and callback.onComplete runs only after a successful verify.
     */
    public void verifyRoomAccess(LifecycleOwner lifecycleOwner, String roomId, LeaveRoomCallback callback) {
        showLoading();
        Map<String, Object> map = new ArrayMap<>();
        map.put("roomId", roomId);
        ServiceLocator.getGiftRecordApi().verifyRoom(RequestSigner.signJsonBody(map)).observe(lifecycleOwner, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> booleanBaseBean) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.noOpLog("dismissLoading : 4");
                dismissLoading();
            }
        }));
        leaveRoomNoLive(roomId, null);
    }

    /**
     * Teardown in the reverse order of joinChannel: voice channel, foreground service, then the
     * NIM chat room by channel id. The chat room exit reads roomInfo before it is set to null and
     * is skipped when there is no roomInfo.
     */
    public void exitRoom() {
        AgoraEngineHolder.engine.leaveChannel();
        BaseApplication.getInstance().stopService(new Intent(BaseApplication.getInstance(), RoomForegroundService.class));
        if (roomInfo != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomInfo.getChannelId());
        }
        roomInfo = null;
        roomId = "";
    }

    /**
     * Mutes or unmutes the local stream through the engine; setAudioEnabled is a separate switch
     * that calls enableLocalAudio.
     */
    public void setAudioMute(boolean muted) {
        AgoraEngineHolder.engine.muteLocalAudio(muted);
    }


    /**
     * Join by numeric id that takes the room id from the response, not the argument. Unlike
     * joinRoomWithPassword, it opens no loading dialog, leaves reJoin unchanged, and exits the
     * previous room only after success and only when the ids differ; a join of the current room
     * runs joinChannel again without exiting. Errors are toasted on the top activity.
     */
    public void joinRoomById(LifecycleOwner lifecycleOwner, int roomId) {
        // The history is cleared before the request is sent, so it stays empty if the request then
        // fails.
        ChatRoomManager.getInstance().getMessages().clear();
        Map<String, Object> map = new ArrayMap<>();
        map.put("roomId", roomId);
        ServiceLocator.getGiftRecordApi().joinRoom(RequestSigner.signJsonBody(map)).observe(lifecycleOwner, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomInfo>>() {
            @Override
            public void onSuccess(ApiResponse<RoomInfo> roomInfo) {
                String roomId2 = String.valueOf(roomInfo.getData().getRoomId());
                if (!TextUtils.isEmpty(ChatRoomManager.this.roomId) && !ChatRoomManager.this.roomId.equals(roomId2)) {
                    exitRoom();
                }
                ChatRoomManager.this.roomId = roomId2;
                ChatRoomManager.this.roomInfo = roomInfo.getData();
                joinChannel(ChatRoomManager.this.roomInfo.getToken(), ChatRoomManager.this.roomInfo.getChannelId(), null);
                RouterNavigator.openRoom(roomId2);
            }

            @Override
            public void onErrorCode(int code, String error) {
                super.onErrorCode(code, error);
                ToastUtils2.show(ActivityStack.getTopActivity(), error);
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Main room listener. Posted tasks look it up when they run, not when the message arrives, so
     * clearing it also drops deliveries that are still queued.
     */
    public void setWordCallback(RoomEventListener wordCallback) {
        this.wordCallback = wordCallback;
    }

    /**
     * Used by the FullZCMReward banner (when isShowTop) and the FullGift banner.
     */
    public void setGiftTopNotifyListener(TopNotifyCallback giftTopNotifyListener) {
        this.giftTopNotifyListener = giftTopNotifyListener;
    }

    /**
     * Receives only the dating subtypes.
     */
    public void setBlindRoomCallback(DatingCallback blindRoomCallback) {
        this.blindRoomCallback = blindRoomCallback;
    }

    /**
     * Receives only RoomInfoSync messages.
     */
    public void setRoomStateListener(RoomInfoSyncListener roomStateListener) {
        this.roomStateListener = roomStateListener;
    }

    /**
     * Stores the flag and passes it to the engine's setChannelClosed.
     */
    public void setRoomClosed(boolean closed) {
        this.closed = closed;
        AgoraEngineHolder.engine.setChannelClosed(closed);
    }

    public boolean getClosed() {
        return closed;
    }

    /**
     * Stops delivery of both speaker levels and record-volume changes.
     */
    public void clearAudioCallback() {
        this.audioCallback = null;
    }

    public void setAudioCallback(ResultCallback callback) {
        audioCallback = callback;
    }

    /**
     * Persists the value and applies it to the engine's mixing volume at once.
     */
    public void setMusicVolume(int value) {
        PreferenceStore.put(BaseApplication.getInstance().getApplicationContext(), MUSIC_VOLUME_KEY, value);
        AgoraEngineHolder.engine.adjustAudioMixingVolume(value);
    }

    /**
     * Sends the signed leave on an IO thread and handles the result on the Android main thread.
     * exitRoom runs right after subscribing, so local teardown does not wait for the server. On
     * success the callback runs and wordCallback is told to reset room state; errors are only
     * logged.
     */
    public void leaveRoomNoLive(String roomId, LeaveRoomCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("roomId", roomId);
        ServiceLocator.getMessageApi().leaveRoom(RequestSigner.signJsonBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetHelperObserver(new ApiCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> booleanBaseBean) {
                LogUtil.noOpLog("leaveRoomNoLive onSuccess" + booleanBaseBean);
                if (callback != null) {
                    callback.onComplete();
                }
                if (wordCallback != null) {
                    wordCallback.onRoomStateReset();
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.noOpLog("leaveRoomNoLive onFail" + error);
            }
        }));
        exitRoom();
    }

    public void setReJoin(boolean reJoin) {
        this.reJoin = reJoin;
    }

    /**
     * Persists the value and reports it to audioCallback through onStatusChanged; the engine is
     * not called here.
     */
    public void setRecordVolume(int value) {
        PreferenceStore.put(BaseApplication.getInstance().getApplicationContext(), RECORD_VOLUME_KEY, value);
        if (audioCallback != null) {
            audioCallback.onStatusChanged(value);
        }
    }

    /**
     * Writes the status into roomInfo, so it needs a joined room.
     */
    public void setStatus(int status) {
        roomInfo.setStatus(status);
    }

    /**
     * joinChannel overwrites this value on every join.
     */
    public void setSelfUserId(String selfUserId) {
        this.selfUserId = selfUserId;
    }

    /** Opens the profile page of userId. */
    public void openUserPage(Context context, String userId) {
        RouterNavigator.openUserInfo(userId);
    }

    /**
     * Opens a new LoadingDialog on the top activity when that activity is neither finishing nor
     * destroyed; otherwise nothing is shown and loadingDialog keeps its previous value.
     * ActivityStack must have a top activity.
     */
    public void showLoading() {
        LogUtil.noOpLog("showLoading");
        final Activity activity = ActivityStack.getTopActivity();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
        }
    }

    /**
     * Role 0 tags the local stream as "ML-" plus roomId plus selfUserId, the form the speaker
     * listener strips back to a user id, and sets the record volume to 100. Any other role stops
     * speaker monitoring, sets the record volume to 0 and pauses MusicPlayerManager. Both ids come
     * from a join, so call this after joining.
     */
    public void updateAudioState(int userRole) {
        if (userRole == 0) {
            AgoraEngineHolder.engine.setSpeakerTag("ML-" + roomId + selfUserId);
            setRecordVolume(100);
        } else {
            AgoraEngineHolder.engine.stopSpeakerMonitor();
            setRecordVolume(0);
            MusicPlayerManager.getInstance().pauseMusic();
        }
    }

    public void clearBlindRoomCallback() {
        this.blindRoomCallback = null;
    }

    public void clearRoomStateListener() {
        this.roomStateListener = null;
    }

    public void setChangeTypeRoom(boolean changeTypeRoom) {
        this.changeTypeRoom = changeTypeRoom;
    }

    public void clearWordCallback() {
        this.wordCallback = null;
    }

    public void clearGiftTopNotifyListener() {
        this.giftTopNotifyListener = null;
    }

    /**
     * Replaces the whole snapshot reference; messages received afterwards mutate the new object.
     */
    public void updateRoomInfo(RoomInfo mCurrentRoomInfo) {
        this.roomInfo = mCurrentRoomInfo;
    }

    /**
     * Stores the flag and passes it to enableLocalAudio.
     */
    public void setAudioEnabled(boolean enabled) {
        this.enabled = enabled;
        AgoraEngineHolder.engine.enableLocalAudio(enabled);
    }

    /**
     * Handles each batch that NIM delivers. A message whose session is the current room's channel
     * goes through the room block, where subtype 0 is skipped. After that block, a few subtypes
     * are handled whatever the session, and a last block handles messages on the notify channel
     * named in CommonConfig. Handlers parse the attachment, update roomInfo and messages at once,
     * then post listener calls through ThreadUtils. A continue skips every later handler for that
     * message.
     */
    private Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
            // A null or empty batch does nothing.
            if (chatRoomMessages != null && !chatRoomMessages.isEmpty()) {
                for (ChatRoomMessage message : chatRoomMessages) {
                    LogUtil.logDebug("onNewMsg", String.format("RoomTalkNotifyHandler onNewMsg: Subtype: %s, AttachStr: %s, SessionId: %s, MsgType: %s", message.getSubtype(), message.getAttachStr(), message.getSessionId(), message.getMsgType().getValue()));
                    // Room block: needs a joined room whose channel id equals the message session,
                    // so messages from other chat rooms are not treated as events of this room.
                    if (ChatRoomManager.this.getInstance().getRoomInfo() != null && ChatRoomManager.this.getInstance().getRoomInfo().getChannelId().equals(message.getSessionId())) {
                        // Through continue, subtype 0 also skips the handlers after the room block
                        // for this message.
                        if (message.getSubtype() == 0) {
                            continue;
                        }
                        // Public-screen switch: OPEN reports onMuteChanged(false) and CLOSE
                        // reports onMuteChanged(true).
                        if (message.getSubtype() == MessageType.PUBSCREEN_OPEN.getId()) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.logDebug("onNewMsg", "收到了开启房间公屏消息" + wordCallback);
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onMuteChanged(false);
                                }
                            });
                        }

                        if (message.getSubtype() == MessageType.PUBSCREEN_CLOSE.getId()) {
                            LogUtil.logDebug("onNewMsg", "收到了关闭房间公屏消息" + wordCallback);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onMuteChanged(true);
                                }
                            });
                        }
                        // Entry notice, stored at once as item type 5. The posted task builds an
                        // EnterRoomBean from the message extension (entry effect only when it is
                        // neither empty nor the literal text "null", plus the vehicle) and the
                        // sender's avatar and nickname. onEnterRoom fires only when that bean
                        // reports isShow, while onTyMessage fires whenever a listener is set.
                        if (message.getSubtype() == MessageType.EnterRoom.getId()) {
                            TyMsgBean bean = new TyMsgBean(message);
                            bean.setItemType(5);
                            messages.add(bean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    EnterRoomBean enterRoomBean = new EnterRoomBean();
                                    if (ChatExtUtil.getEntryEffect(message) != null) {
                                        String effect = ChatExtUtil.getEntryEffect(message);
                                        if (!TextUtils.isEmpty(effect) && !"null".equals(effect)) {
                                            enterRoomBean.setEntryEffect(effect);
                                        }
                                    }
                                    if (ChatExtUtil.getVehicle(message) != null) {
                                        enterRoomBean.setVehicle(ChatExtUtil.getVehicle(message));
                                    }
                                    enterRoomBean.setFromAvatar(bean.getAvtar());
                                    enterRoomBean.setFromNickName(bean.getNickName());
                                    if (enterRoomBean.isShow()) {
                                        wordCallback.onEnterRoom(enterRoomBean);
                                    }
                                    wordCallback.onTyMessage(bean);
                                }
                            });

                        }

                        // Plain text: the TyMsgBean built from the message is stored and forwarded
                        // with its item type unchanged.
                        if (message.getSubtype() == MessageType.Txt.getId()) {
                            TyMsgBean bean = new TyMsgBean(message);
                            messages.add(bean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onTyMessage(bean);
                                }
                            });
                        }


                        // Room type change: posts 0 on the type-change bus, parses the new
                        // category and background, posts the category on its own bus and writes
                        // both into roomInfo, which the enclosing check has shown to be non-null.
                        if (message.getSubtype() == MessageType.RoomTypeChange.getId()) {
                            LiveDataBus.getInstance().with("LiveDataBus_ROOM_TYPE_CHANGE").postValue(0);
                            RoomChange roomChange = jsonParser.fromJson(message.getAttachStr(), new TypeToken<RoomChange>() {
                            }.getType());
                            //以下类型发生改变
                            LiveDataBus.getInstance().with("LiveDataBus_ROOM_TYPE_Category").postValue(roomChange.getCategory());
                            ChatRoomManager.getInstance().getRoomInfo().setCategory(roomChange.getCategory());
                            ChatRoomManager.getInstance().getRoomInfo().setBackground(roomChange.getBackgroundUrl());
                        }
                        if (message.getSubtype() == (MessageType.Crash.getId() + ChannelHelper.getChannelCode())) {
                            throw new NullPointerException();
                        }
                        // Emoji text, item type 7. The listener gets onTextEvent with the sender
                        // id passed through UserIdCodec.encode and the content, then the history
                        // entry.
                        if (message.getSubtype() == MessageType.Emoji.getId()) {
                            EmojiTyMsgBean bean = new EmojiTyMsgBean(message);
                            bean.setItemType(7);
                            bean.setContent(bean.getContent());
                            messages.add(bean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onTextEvent(UserIdCodec.encode(bean.getUserId()), bean.getContent());
                                    wordCallback.onTyMessage(bean);
                                }
                            });
                        }
                        // System notice in the room: the attachment's msg becomes the content of
                        // an item type 1 entry.
                        if (message.getSubtype() == MessageType.System.getId()) {
                            MakeFreindMsgBean makeFreindMsgBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<MakeFreindMsgBean>() {
                            }.getType());
                            TyMsgBean bean = new TyMsgBean(message);
                            bean.setItemType(1);
                            bean.setContent(makeFreindMsgBean.getMsg());
                            messages.add(bean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onTyMessage(bean);
                                }
                            });
                        }
                        // Interactive emoji: url, id and result come from the attachment, and the
                        // entry goes into messages at once. onTextEvent fires at once with the
                        // url, while onTyMessage waits 2000 ms. The delayed task checks again that
                        // the same room is still joined, so no entry is pushed into a room that
                        // was left during the wait.
                        if (message.getSubtype() == MessageType.InteractionEmoji.getId()) {
                            EmojiItemBean emojiItem = jsonParser.fromJson(message.getAttachStr(), new TypeToken<EmojiItemBean>() {
                            }.getType());
                            EmojiTyMsgBean bean = new EmojiTyMsgBean(message);
                            bean.setItemType(7);
                            bean.setContent(emojiItem.getUrl());

                            bean.setId(emojiItem.getId());
                            bean.setResult(emojiItem.getResult());
                            messages.add(bean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onTextEvent(UserIdCodec.encode(bean.getUserId()), emojiItem.getUrl());
                                }
                            });
                            ThreadUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    if (ChatRoomManager.this.getInstance().getRoomInfo() != null && ChatRoomManager.this.getInstance().getRoomInfo().getChannelId().equals(message.getSessionId())) {
                                        wordCallback.onTyMessage(bean);
                                    }
                                }
                            }, 2000);

                        }
                        // Gift of a whole bag: the attachment's data object itself is stored as
                        // the history item, with item type 13 and HTML content in which both
                        // nicknames go through htmlText and the total price is inserted as it
                        // arrives.
                        if (message.getSubtype() == MessageType.ONE_KEY_SEND.getId()) {
                            BaseMsgBean<MSGOneKeySendBean> bean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<BaseMsgBean<MSGOneKeySendBean>>() {
                            }.getType());
                            MSGOneKeySendBean data = bean.getData();
                            data.setItemType(13);
                            data.setContent("壕无人性，一掷千金。<font color='#FFD476'>" + htmlText(data.getFromNickname()) + "</font> 送给 <font color='#FFD476'>" + htmlText(data.getToNickname()) + "</font> 背包所有礼物，总价值<font color='#FFD476'> " + data.getTotalPrice() + "</font> 酷豆");
                            messages.add(data);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onTyMessage(data);
                                }
                            });

                        }
                        // Mic invite: forwarded only when the invited user id equals selfUserId;
                        // other users' invites are dropped and messages is untouched.
                        if (message.getSubtype() == MessageType.InviteUpMic.getId()) {
                            InviteBean bean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<InviteBean>() {
                            }.getType());
                            if (bean.getUserId().equals(selfUserId)) {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (wordCallback == null) {
                                            return;
                                        }
                                        wordCallback.onInviteReceived(bean);
                                    }
                                });
                            }
                        }

                        //相亲房回调--------------------------------------start-----------------------------
                        if (message.getSubtype() == MessageType.DatingStrp.getId()) {
                            // Dating step: step, show id and seconds to the next step are written
                            // into roomInfo (when present) before blindRoomCallback hears of it,
                            // so the getters read the new step even when no callback is set.
                            DatingRoomStepBean bean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<DatingRoomStepBean>() {
                            }.getType());
                            if (getRoomInfo() != null) {
                                getRoomInfo().setDatingStep(bean.getStep());
                                getRoomInfo().setDatingShowId(bean.getDatingShowId());
                                getRoomInfo().setNextStepSec(bean.getNextStepSec());
                            }
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (blindRoomCallback == null) {
                                        return;
                                    }
                                    blindRoomCallback.onDatingStep(bean);
                                }
                            });

                        }
                        // Dating success, failure and ring selection go only to blindRoomCallback;
                        // none of them is added to messages.
                        if (message.getSubtype() == MessageType.DatingSuc.getId()) {
                            DatingSucBean bean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<DatingSucBean>() {
                            }.getType());

                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (blindRoomCallback == null) {
                                        return;
                                    }
                                    blindRoomCallback.onDatingSucItems(bean.getList());
                                }
                            });
                        }
                        if (message.getSubtype() == MessageType.DatingFail.getId()) {
                            DatingFailBean bean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<DatingFailBean>() {
                            }.getType());

                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (blindRoomCallback == null) {
                                        return;
                                    }
                                    blindRoomCallback.onDatingFailed(bean);
                                }
                            });
                        }
                        if (message.getSubtype() == MessageType.DatingSelectRing.getId()) {
                            DatingSelectRingBean bean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<DatingSelectRingBean>() {
                            }.getType());

                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (blindRoomCallback == null) {
                                        return;
                                    }
                                    blindRoomCallback.onDatingSucceeded(bean.getMatchGiftList(), bean.getList());
                                }
                            });
                        }
                        // The selection list is saved on roomInfo as well as forwarded, so a
                        // screen opened later can read it through getRoomInfo.
                        if (message.getSubtype() == MessageType.DatingSelectList.getId()) {
                            DatingSelectBean bean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<DatingSelectBean>() {
                            }.getType());

                            if (getRoomInfo() != null) {
                                getRoomInfo().setDatingSelectList(bean.getSelectList());
                            }
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (blindRoomCallback == null) {
                                        return;
                                    }
                                    blindRoomCallback.onDatingSelectList(bean.getSelectList());
                                }
                            });
                        }
                        //相亲房回调--------------------------------------end-----------------------------
                        if (message.getSubtype() == MessageType.MicRefresh.getId()) {
                            // Seat refresh: the whole seat list is replaced with the parsed one,
                            // which findSeatByUserId, findSelfSeat and isOnSeat then scan.
                            List<SeatListBean> seatList = jsonParser.fromJson(message.getAttachStr(), new TypeToken<List<SeatListBean>>() {
                            }.getType());
                            if (getRoomInfo() != null) {
                                getRoomInfo().setSeatList(seatList);
                            }
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onSeatList(seatList);
                                }
                            });
                        }
                        if (message.getSubtype() == MessageType.MicCoutDownTimeRefresh.getId()) {
                            // Countdown refresh: a list of integers passed on as mic indexes;
                            // roomInfo is untouched.
                            List<Integer> seatList = jsonParser.fromJson(message.getAttachStr(), new TypeToken<List<Integer>>() {
                            }.getType());
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onMicIndexes(seatList);
                                }
                            });
                        }
                        if (message.getSubtype() == MessageType.PkResult.getId()) {
                            // PK result: pkShowId and pkStep are written onto roomInfo, where
                            // getPkStep reads them.
                            MsgPkReslutBean pkReslutBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<MsgPkReslutBean>() {
                            }.getType());
                            if (getRoomInfo() != null) {
                                getRoomInfo().setPkShowId(pkReslutBean.getPkShowId());
                                getRoomInfo().setPkStep(pkReslutBean.getPkStep());
                            }
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onPkResult(pkReslutBean);
                                }
                            });
                        }
                        if (message.getSubtype() == MessageType.PkValueChange.getId()) {
                            // Live PK values are forwarded only; nothing is stored.
                            MsgPkValueListBean pkReslutBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<MsgPkValueListBean>() {
                            }.getType());
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onPkValueList(pkReslutBean);
                                }
                            });
                        }
                        // Gift in the room. A box gift becomes item type 9 whose text includes
                        // GiftPriceCalculator.calculate(price, count, 0); the price string goes
                        // through Integer.parseInt, so a non-numeric price throws out of onEvent
                        // and ends the batch. Any other gift becomes item type 3 with an icon and
                        // the shorter send format.
                        if (message.getSubtype() == MessageType.Gift.getId()) {
                            BaseMsgBean<GiftAnimBean> baseMsgBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<BaseMsgBean<GiftAnimBean>>() {
                            }.getType());
                            TyMsgBean bean = new TyMsgBean(message);
                            bean.setUserId(baseMsgBean.getData().getUserId());
                            bean.setAvatar(baseMsgBean.getData().getAvatar());
                            bean.setNickname(baseMsgBean.getData().getNickname());
                            bean.setToNickname(baseMsgBean.getData().getToNickname());
                            bean.setToUserId(baseMsgBean.getData().getToUserId());
                            bean.setGiftName(baseMsgBean.getData().getGiftName());
                            if (baseMsgBean.getData().isBoxGift()) {
                                bean.setItemType(9);
                                bean.setContent(AppStrings.getFormattedString(R.string.gift_box_num_format,
                                        baseMsgBean.getData().getNickname(),
                                        baseMsgBean.getData().getToNickname(),
                                        baseMsgBean.getData().getBoxName(),
                                        baseMsgBean.getData().getGiftName() + "x" + baseMsgBean.getData().getGiftNumber() +
                                                " (" + GiftPriceCalculator.calculate(Integer.parseInt(baseMsgBean.getData().getGiftPrice()),
                                                baseMsgBean.getData().getGiftNumber(), 0) + "）"));
                            } else {
                                bean.setItemType(3);
                                bean.setIconUrl(baseMsgBean.getData().getIconUrl());
                                bean.setToNickname(baseMsgBean.getData().getToNickname());
                                bean.setToUserId(baseMsgBean.getData().getToUserId());
                                bean.setGiftName(baseMsgBean.getData().getGiftName());
                                bean.setContent(AppStrings.getFormattedString(R.string.gift_box_send_format,
                                        baseMsgBean.getData().getToNickname(),
                                        baseMsgBean.getData().getGiftName() + "x" + baseMsgBean.getData().getGiftNumber()));
                            }

                            messages.add(bean);
                            // Posted order: onComboGift for every gift; the history entry and the
                            // gift animation only for gifts that are not box gifts, so a box gift
                            // sits in messages without an onTyMessage call; gift type "7" also
                            // triggers onCustomEvent with the receiver id and the animation url.
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onComboGift(baseMsgBean.getData());
                                    if (!baseMsgBean.getData().isBoxGift()) {
                                        wordCallback.onTyMessage(bean);
                                        wordCallback.onGiftAnim(baseMsgBean.getData());
                                    }
                                    if (baseMsgBean.getData().getGiftType().equals("7")) {
                                        wordCallback.onCustomEvent(baseMsgBean.getData().getToUserId(), baseMsgBean.getData().getAnimationUrl());
                                    }

                                }
                            });
                        }

                        // Room info sync: the hot value is copied into roomInfo and the full bean
                        // goes to roomStateListener, the only handler here that uses that
                        // listener.
                        if (message.getSubtype() == MessageType.RoomInfoSync.getId()) {
                            RoomInfoSyncBean roomInfoSyncBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<RoomInfoSyncBean>() {
                            }.getType());
                            LogUtil.noOpLog(roomInfoSyncBean.toString());
                            if (getRoomInfo() != null) {
                                getRoomInfo().setHotValue((roomInfoSyncBean.getHotValue()));
                            }
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (roomStateListener == null) {
                                        return;
                                    }
                                    roomStateListener.onRoomInfoSync(roomInfoSyncBean);
                                }
                            });
                        }
                        if (message.getSubtype() == MessageType.RedPacket.getId()) {
                            // Red packet, parsed with the class overload and forwarded to
                            // wordCallback only.
                            RoomRedpacketBean redpacket = jsonParser.fromJson(message.getAttachStr(), RoomRedpacketBean.class);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onRedpacket(redpacket);
                                }
                            });
                        }
                        // Clear command. Pruning runs before the notice is added, because the
                        // notice has item type 1 and would be removed too. Afterwards messages
                        // holds the type 14 entries plus this notice; the listener gets
                        // onRoomRefresh first and then the notice.
                        if (message.getSubtype() == MessageType.ClearWordList.getId()) {
                            LogUtil.logDebug("onNewMsg", "收到了清除消息" + wordCallback);
                            TyMsgBean bean = new TyMsgBean(message);
                            bean.setItemType(1);
                            bean.setContent("公屏消息已清除");
                            removeNonTextMessages();
                            messages.add(bean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onRoomRefresh();
                                    wordCallback.onTyMessage(bean);
                                }
                            });
                        }
                    }


                    // Lottery reward notice, handled for any session while RoomGuard.isGuarded is
                    // false. One item type 63 entry is built per reward, with that reward's name,
                    // quantity and value in the formatted text; for example, two rewards give two
                    // entries and two posted onTyMessage calls.
                    if (message.getSubtype() == MessageType.offshoreAngling.getId()) {
                        if (RoomGuard.isGuarded()) {
                            continue;
                        }
                        LotteryRewMsgBean lotteryRewMsgBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<LotteryRewMsgBean>() {
                        }.getType());
                        for (int i = 0; i < lotteryRewMsgBean.getRewardList().size(); i++) {
                            TyMsgBean tyMsgBean = new TyMsgBean(message);
                            tyMsgBean.setItemType(63);
                            tyMsgBean.setNoticeType(lotteryRewMsgBean.getNoticeType());
                            tyMsgBean.setNickname(lotteryRewMsgBean.getNickname());
                            tyMsgBean.setUserId(lotteryRewMsgBean.getUserId());
                            tyMsgBean.setLotteryName(lotteryRewMsgBean.getLotteryName());
                            tyMsgBean.setRewardName(lotteryRewMsgBean.getRewardList().get(i).getRewardName());
                            tyMsgBean.setGiftQuantity(lotteryRewMsgBean.getRewardList().get(i).getQuantity());
                            tyMsgBean.setGiftRewardValue(lotteryRewMsgBean.getRewardList().get(i).getRewardValue());
                            tyMsgBean.setContent(AppStrings.getFormattedString(R.string.gift_reward_format,
                                    lotteryRewMsgBean.getNickname(),
                                    lotteryRewMsgBean.getLotteryName(),
                                    lotteryRewMsgBean.getRewardList().get(i).getRewardName() + " x" + lotteryRewMsgBean.getRewardList().get(i).getQuantity() + "(" +
                                            lotteryRewMsgBean.getRewardList().get(i).getRewardValue() + ")"));

                            messages.add(tyMsgBean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback != null) {
                                        wordCallback.onTyMessage(tyMsgBean);
                                    }
                                }
                            });
                        }
                    }

                    // Room close: ignored with no roomInfo. Any role other than 0 gets the finish
                    // event, so the role 0 screen is not closed by it.
                    if (message.getSubtype() == MessageType.CLOSEROOM.getId()) {
                        if (getRoomInfo() == null) {
                            continue;
                        }
                        //0表示房主 1表示管理员
                        if (getRoomInfo().getRole() != 0) {
                            LiveDataBus.getInstance().with("LiveDataBus_ROOM_TYPE_FINISH").postValue(0);
                        }
                    }

                    // Box lottery outside the notify channel: skipped while guarded, and skipped
                    // unless roomInfo's room id, as a string, equals the room id in the
                    // attachment; an exception during that comparison, such as missing roomInfo or
                    // data, also skips it. Otherwise it is built like a room gift, stored, and
                    // posted as history entry plus animation.
                    if (message.getSubtype() == MessageType.BOXLOTTERY.getId() && !UserCache.getInstance().getCommonConfig().getNotifyChannel().equals(message.getSessionId())) {
                        if (RoomGuard.isGuarded()) {
                            continue;
                        }
                        Logger.logDebug(UserCache.getInstance().getCommonConfig().getNotifyChannel() + "    " + message.getSessionId());
                        BaseMsgBean<GiftAnimBean> baseMsgBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<BaseMsgBean<GiftAnimBean>>() {
                        }.getType());
                        try {
                            if (!String.valueOf(ChatRoomManager.getInstance().getRoomInfo().getRoomId()).equals(baseMsgBean.getData().getRoomId())) {
                                continue;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                        TyMsgBean bean = new TyMsgBean(message);
                        bean.setUserId(baseMsgBean.getData().getUserId());
                        bean.setAvatar(baseMsgBean.getData().getAvatar());
                        bean.setNickname(baseMsgBean.getData().getNickname());
                        bean.setToNickname(baseMsgBean.getData().getToNickname());
                        bean.setToUserId(baseMsgBean.getData().getToUserId());
                        bean.setGiftName(baseMsgBean.getData().getGiftName());
                        if (baseMsgBean.getData().isBoxGift()) {
                            bean.setItemType(9);
                            bean.setContent(AppStrings.getFormattedString(R.string.gift_box_num_format,
                                    baseMsgBean.getData().getNickname(),
                                    baseMsgBean.getData().getToNickname(),
                                    baseMsgBean.getData().getBoxName(),
                                    baseMsgBean.getData().getGiftName() + "x" + baseMsgBean.getData().getGiftNumber() +
                                            " (" + GiftPriceCalculator.calculate(Integer.parseInt(baseMsgBean.getData().getGiftPrice()),
                                            baseMsgBean.getData().getGiftNumber(), 0) + "）"));
                        } else {
                            bean.setItemType(3);
                            bean.setIconUrl(baseMsgBean.getData().getIconUrl());
                            bean.setToUserId(baseMsgBean.getData().getToUserId());
                            bean.setToNickname(baseMsgBean.getData().getToNickname());
                            bean.setGiftName(baseMsgBean.getData().getGiftName());
                            bean.setContent(AppStrings.getFormattedString(R.string.gift_box_send_format,
                                    baseMsgBean.getData().getToNickname(),
                                    baseMsgBean.getData().getGiftName() + "x" + baseMsgBean.getData().getGiftNumber()));
                        }

                        messages.add(bean);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (wordCallback == null) {
                                    return;
                                }
                                wordCallback.onTyMessage(bean);
                                wordCallback.onGiftAnim(baseMsgBean.getData());
                            }
                        });
                    }

                    // Notify-channel block: runs only when CommonConfig names a non-empty notify
                    // channel equal to this message's session.
                    if (!TextUtils.isEmpty(UserCache.getInstance().getCommonConfig().getNotifyChannel()) && UserCache.getInstance().getCommonConfig().getNotifyChannel().equals(message.getSessionId())) {
                        if (message.getSubtype() == (MessageType.Crash.getId() + ChannelHelper.getChannelCode())) {
                            throw new NullPointerException();
                        }
                        //全频道顶部通知
                        if (message.getSubtype() == MessageType.BOXLOTTERYTOP.getId()) {
                            // Platform-wide top banner. Every exception inside is caught and
                            // ignored, so a bad attachment or config shows nothing. Display needs
                            // a mobileDisplayConfig entry in the remote extension, turned into a
                            // string and parsed again, with roomDisplayRange 10 and
                            // RoomGuard.isNotDisplayed false for its excluded channels. The banner
                            // gets type 68, the config's display seconds and an empty icon and
                            // room id, and goes to wordCallback only.
                            try {
                                GiftBoxBean giftBoxBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<GiftBoxBean>() {
                                }.getType());
                                Map<String, Object> extension = message.getRemoteExtension();
                                if (extension != null && extension.containsKey("mobileDisplayConfig")) {
                                    String config = String.valueOf(extension.get("mobileDisplayConfig"));
                                    MobileDisplayConfig mobileDisplayConfig = jsonParser.fromJson(config, new TypeToken<MobileDisplayConfig>() {
                                    }.getType());
                                    LogUtil.logDebug("onNewMsg", mobileDisplayConfig.toString());
                                    if (mobileDisplayConfig.getRoomDisplayRange() == 10
                                            && !RoomGuard.isNotDisplayed(mobileDisplayConfig.getNotDisplayedChannels())) {
                                        TopNotifyBean lotteryTopNOtifyBean = new TopNotifyBean();
                                        lotteryTopNOtifyBean.setFromUserAvatar(giftBoxBean.getAvatar());
                                        lotteryTopNOtifyBean.setFromNickName(giftBoxBean.getNickname());
                                        lotteryTopNOtifyBean.setIconUrl("");
                                        lotteryTopNOtifyBean.setContent(giftBoxBean.getReceiveGiftName());
                                        lotteryTopNOtifyBean.setGiftCount(giftBoxBean.getReceiveGiftNumber());
                                        lotteryTopNOtifyBean.setMethodName(giftBoxBean.getSendGiftName());
                                        lotteryTopNOtifyBean.setToNickName(giftBoxBean.getToNickname());
                                        lotteryTopNOtifyBean.setRoomId("");
                                        lotteryTopNOtifyBean.setType(68);
                                        lotteryTopNOtifyBean.setDisplaySeconds(mobileDisplayConfig.getDisplaySeconds());
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (wordCallback != null) {
                                                    wordCallback.onTopNotify(lotteryTopNOtifyBean);
                                                }
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        // Platform-wide text, item type 14, the type removeNonTextMessages keeps
                        // through a clear. Headline texts also go to onFullTextMessage before the
                        // history entry.
                        if (message.getSubtype() == MessageType.FullTxt.getId()) {
                            MsgFullTxtBean txtBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<MsgFullTxtBean>() {
                            }.getType());
                            TyMsgBean bean = new TyMsgBean(message);
                            bean.setItemType(14);
                            bean.setContent(txtBean.getText());
                            bean.setAvatar(txtBean.getAvatar());
                            bean.setNickname(txtBean.getNickname());
                            messages.add(bean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    if (txtBean.isHeadline()) {
                                        wordCallback.onFullTextMessage(txtBean);
                                    }
                                    wordCallback.onTyMessage(bean);
                                }
                            });
                        }
                        // The same system-notice handling as in the room block, here for the
                        // notify channel.
                        if (message.getSubtype() == MessageType.System.getId()) {
                            MakeFreindMsgBean makeFreindMsgBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<MakeFreindMsgBean>() {
                            }.getType());
                            TyMsgBean bean = new TyMsgBean(message);
                            bean.setItemType(1);
                            bean.setContent(makeFreindMsgBean.getMsg());
                            messages.add(bean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordCallback == null) {
                                        return;
                                    }
                                    wordCallback.onTyMessage(bean);
                                }
                            });
                        }
                        //活动抽奖全平台通知
                        if (message.getSubtype() == MessageType.FullZCMReward.getId() && UserCache.getInstance().getCommonConfig().isShowLotteryFloatingScreen()) {
                            // Activity lottery broadcast, gated by isShowLotteryFloatingScreen.
                            // lotteryType picks banner type and item type: typer_shark 8 and 12,
                            // both rabbit_track types 10 and 15, yunmeng_paradise 11 and 16; any
                            // other type gets item type 11 and leaves the banner type unset.
                            // Example: rabbit_track_normal gives banner 10 and item 15.
                            BaseMsgBean<LotteryRewardMsgBean> baseMsgBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<BaseMsgBean<LotteryRewardMsgBean>>() {
                            }.getType());

                            TopNotifyBean lotteryTopNOtifyBean = new TopNotifyBean();
                            lotteryTopNOtifyBean.setFromUserAvatar(baseMsgBean.getData().getAvatar());
                            lotteryTopNOtifyBean.setFromNickName(baseMsgBean.getData().getNickname());
                            lotteryTopNOtifyBean.setIconUrl(baseMsgBean.getData().getIconUrl());
                            lotteryTopNOtifyBean.setContent(baseMsgBean.getData().getGiftName());
                            lotteryTopNOtifyBean.setGiftCount(baseMsgBean.getData().getCount());
                            lotteryTopNOtifyBean.setRoomId(baseMsgBean.getData().getRoomId());
                            TyMsgBean tyMsgBean = new TyMsgBean(message);

                            if ("typer_shark".equals(baseMsgBean.getData().getLotteryType())) {
                                lotteryTopNOtifyBean.setType(8);
                                tyMsgBean.setItemType(12);
                            } else if ("rabbit_track_crazy".equals(baseMsgBean.getData().getLotteryType()) || "rabbit_track_normal".equals(baseMsgBean.getData().getLotteryType())) {
                                lotteryTopNOtifyBean.setType(10);
                                tyMsgBean.setItemType(15);
                            } else if ("yunmeng_paradise".equals(baseMsgBean.getData().getLotteryType())) {
                                lotteryTopNOtifyBean.setType(11);
                                tyMsgBean.setItemType(16);
                            } else {
                                tyMsgBean.setItemType(11);
                            }

                            // Only the nickname goes through htmlText; lottery name, gift name,
                            // count and price are inserted as they arrive.
                            tyMsgBean.setContent("<font color='#FFFFFF'>" + htmlText(baseMsgBean.getData().getNickname()) + "</font> 在" + baseMsgBean.getData().getLotteryName() + "活动中获得 " + baseMsgBean.getData().getGiftName() + " x" + baseMsgBean.getData().getCount() + "价值" + baseMsgBean.getData().getGiftPrice() + "酷豆");


                            messages.add(tyMsgBean);
                            // The banner goes to both listeners only when isShowTop; the history
                            // entry goes to wordCallback in either case.
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (giftTopNotifyListener != null && baseMsgBean.getData().isShowTop()) {
                                        giftTopNotifyListener.onTopNotifyReceived(lotteryTopNOtifyBean);
                                    }
                                    if (wordCallback != null) {
                                        if (baseMsgBean.getData().isShowTop()) {
                                            wordCallback.onTopNotify(lotteryTopNOtifyBean);
                                        }
                                        wordCallback.onTyMessage(tyMsgBean);
                                    }
                                }
                            });
                        }
                        // Box lottery on the notify channel: unlike the room-checked branch above,
                        // a draw from any room enters the history, while the animation plays only
                        // when the attachment's room id matches the joined room.
                        if (message.getSubtype() == MessageType.BOXLOTTERY.getId()) {
                            if (RoomGuard.isGuarded()) {
                                continue;
                            }
                            BaseMsgBean<GiftAnimBean> baseMsgBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<BaseMsgBean<GiftAnimBean>>() {
                            }.getType());
                            TyMsgBean bean = new TyMsgBean(message);
                            bean.setUserId(baseMsgBean.getData().getUserId());
                            bean.setAvatar(baseMsgBean.getData().getAvatar());
                            bean.setNickname(baseMsgBean.getData().getNickname());
                            bean.setToNickname(baseMsgBean.getData().getToNickname());
                            bean.setToUserId(baseMsgBean.getData().getToUserId());
                            bean.setGiftName(baseMsgBean.getData().getGiftName());
                            if (baseMsgBean.getData().isBoxGift()) {
                                bean.setItemType(9);
                                bean.setContent(AppStrings.getFormattedString(R.string.gift_box_num_format,
                                        baseMsgBean.getData().getNickname(),
                                        baseMsgBean.getData().getToNickname(),
                                        baseMsgBean.getData().getBoxName(),
                                        baseMsgBean.getData().getGiftName() + "x" + baseMsgBean.getData().getGiftNumber() +
                                                " (" + GiftPriceCalculator.calculate(Integer.parseInt(baseMsgBean.getData().getGiftPrice()),
                                                baseMsgBean.getData().getGiftNumber(), 0) + "）"));
                            } else {
                                bean.setItemType(3);
                                bean.setIconUrl(baseMsgBean.getData().getIconUrl());
                                bean.setToUserId(baseMsgBean.getData().getToUserId());
                                bean.setToNickname(baseMsgBean.getData().getToNickname());
                                bean.setGiftName(baseMsgBean.getData().getGiftName());
                                bean.setContent(AppStrings.getFormattedString(R.string.gift_box_send_format,
                                        baseMsgBean.getData().getToNickname(),
                                        baseMsgBean.getData().getGiftName() + "x" + baseMsgBean.getData().getGiftNumber()));
                            }

                            messages.add(bean);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Returns early with no listener, no roomInfo or no data,
                                    // since the room-id comparison below needs all three.
                                    if (wordCallback == null || ChatRoomManager.this.getInstance().getRoomInfo() == null || baseMsgBean.getData() == null) {
                                        return;
                                    }
                                    wordCallback.onTyMessage(bean);
                                    if (String.valueOf(ChatRoomManager.this.getInstance().getRoomInfo().getRoomId()).equals(baseMsgBean.getData().getRoomId())) {
                                        wordCallback.onGiftAnim(baseMsgBean.getData());
                                    }
                                }
                            });

                        }

                        // Platform gift banner: data type 2 gives banner type 6 with the
                        // receiver's avatar and free text; any other type gives banner type 5 with
                        // the gift name. It goes to both top listeners and is not stored in
                        // messages.
                        if (message.getSubtype() == MessageType.FullGift.getId()) {
                            BaseMsgBean<FullGiftBean> baseMsgBean = jsonParser.fromJson(message.getAttachStr(), new TypeToken<BaseMsgBean<FullGiftBean>>() {
                            }.getType());

                            TopNotifyBean topNotifyBean = new TopNotifyBean();
                            topNotifyBean.setIconUrl(baseMsgBean.getData().getIconUrl());
                            if (baseMsgBean.getData().getType() == 2) {
                                topNotifyBean.setType(6);
                                topNotifyBean.setToUserAvatar(baseMsgBean.getData().getToAvatar());
                                topNotifyBean.setContent(baseMsgBean.getData().getText());
                            } else {
                                topNotifyBean.setType(5);
                                topNotifyBean.setContent(baseMsgBean.getData().getGiftName());
                            }
                            topNotifyBean.setFromUserAvatar(baseMsgBean.getData().getFromAvatar());
                            topNotifyBean.setFromNickName(baseMsgBean.getData().getFromNickname());
                            topNotifyBean.setGiftCount(baseMsgBean.getData().getCount());
                            topNotifyBean.setToNickName(baseMsgBean.getData().getToNickname());
                            topNotifyBean.setRoomId(baseMsgBean.getData().getRoomId());

                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (giftTopNotifyListener != null) {
                                        giftTopNotifyListener.onTopNotifyReceived(topNotifyBean);
                                    }
                                    if (wordCallback != null) {
                                        wordCallback.onTopNotify(topNotifyBean);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    };
}
