/*
 * Runs the shared part of an audio chat room screen: it binds the bottom bar, the public message
 * list, banners and the seat and mic controls, and turns room events into list updates and signed
 * server requests. initViews wires these in a fixed order. onViewCreated and onDestroyView
 * register and unregister the connection observer, unread listener and tick timer, and onStart
 * hands this object to the room manager as its audio callback. Room state lives in the
 * app.chatroom2 ChatRoomManager: its message list feeds the list adapter, and its RoomInfo drives
 * the seat and mic icons. Server replies that carry RoomInfo are fed back through applyRoomInfo,
 * and subclasses fill in hooks such as onUiTick, onUserMessage and onRoomInfoLoaded.
 */
package com.alritec.room.roomtype;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.BannerRes;
import com.alritec.module_base.base_api.res_data.EmojiItemBean;
import com.alritec.module_base.base_api.res_data.EmojiTyMsgBean;
import com.alritec.module_base.base_api.res_data.EnterRoomBean;
import com.alritec.module_base.base_api.res_data.GiftAnimBean;
import com.alritec.module_base.base_api.res_data.InviteBean;
import com.alritec.module_base.base_api.res_data.MsgFullTxtBean;
import com.alritec.module_base.base_api.res_data.MsgPkReslutBean;
import com.alritec.module_base.base_api.res_data.MsgPkValueListBean;
import com.alritec.module_base.base_api.res_data.ReminderItem;
import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_api.res_data.RoomRedpacketBean;
import com.alritec.module_base.base_api.res_data.RoomUserListBean;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.base_api.res_data.TyMsgBean;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_base.base_api.res_data.MakeFdChatInfoBean;
import com.alritec.module_base.base_api.res_data.gift.TopNotifyBean;
import com.alritec.module_base.base_dialog.OpenRedPackDialog;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_base.widget.SamllBannerAdapter;
import com.alritec.module_base.widget.WordListSelectedView;
import com.alritec.module_msg.ConversationDialog;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.module_web.WebDialog;
import com.alritec.room.AlawsWordAdapter;
import com.alritec.room.OffRoomAc;
import com.alritec.room.R;
import com.alritec.room.R2;
import com.alritec.room.RoomAc;
import com.alritec.room.RoomCallback;
import com.alritec.room.ui.adapter.WordListAdapter;
import com.alritec.room.ui.dialog.BaseRoomBtmDialog;
import com.alritec.room.ui.dialog.EmojiDialog;
import com.alritec.room.ui.dialog.InputTxtDialog;
import com.alritec.room.ui.dialog.MicCoutDownDialog;
import com.alritec.room.ui.dialog.OpatateMicDialog;
import com.alritec.room.ui.dialog.RoomMenuDialogFragment;
import com.alritec.room.ui.dialog.RoomOpatateDialog;
import com.alritec.room.ui.dialog.RoomRankDialog;
import com.alritec.room.ui.dialog.RoomUserDialogFragment;
import com.alritec.room.ui.dialog.RoomUserMoreDialogFragment;
import com.alritec.room.ui.dialog.SendTtTxtDialog;
import com.alritec.room.widget.ChatLineRecyclerView;
import com.alritec.room.widget.FullTxtTopView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import app.storage.ResultCallback;

import dialog.CommonDialog;

import app.gift.GiftManager;


import app.chatroom2.ChatRoomManager;
import app.chatroom2.LiveDataBus;
import app.chatroom2.MessageType;
import app.chatroom2.ReminderManager;
import app.chatroom2.RoomEventListener;
import app.chatroom2.UserSession;

import app.common.ClickUtils;
import app.common.ConfigPrefs;
import app.common.CustomToast;
import app.common.DialogFragmentUtils;
import app.common.ImageLoader;
import app.common.PermissionDialogs;
import app.common.RoomGuard;
import app.common.RouterNavigator;
import app.common.ScreenUtils;
import app.common.UserIdCodec;

import app.user.UserCache;

import app.service.ServiceLocator;

import app.channel.LogUtil;
import app.channel.RequestSigner;

import operate.OpatateListener;
import operate.RoomMicCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.timer.TickTimer;

import app.network.ResponseCallback;

/**
 * Abstract base for room page fragments. It listens for chat room events, mic and seat callbacks
 * and unread counts, and registers itself as the room manager's word callback and audio callback.
 */
public abstract class BaseRoomFragment extends BaseFg implements ResultCallback, RoomEventListener,
        ReminderManager.UnreadListener, RoomMicCallback {
    /**
     * Ticks while the view exists. It is started in onViewCreated and stopped in onDestroyView or
     * clearRoomCache, and each tick is posted to the UI thread as onUiTick.
     */
    public TickTimer timer = new TickTimer();

    /**
     * Room id read from the fragment arguments in initViews. getString returns null when the
     * "roomId" key is missing, and fetchRoomDetail treats that the same as an empty id.
     */
    public String roomId = "";

    @BindView(R2.id.word_chat_btn)
    public TextView sendWordTv;

    @BindView(R2.id.emojiIv)
    public ImageView emojiIv;

    @BindView(R2.id.send_gift_btn)
    public ImageView sendGiftIv;

    @BindView(R2.id.ivMicStatus)
    public ImageView ivMicStatus;

    @BindView(R2.id.micUp)
    public ImageView micUp;

    @BindView(R2.id.ivCloseAlwaysWord)
    public ImageView ivCloseAlwaysWord;

    @BindView(R2.id.noticeIv)
    public TextView noticeIv;

    @BindView(R2.id.moreBtn)
    public ImageView moreBtn;

    @BindView(R2.id.tvNoticeContent)
    public TextView tvNoticeContent;

    @BindView(R2.id.tvRepPoint)
    public TextView tvRepPoint;

    @BindView(R2.id.iv_weekStar)
    public ImageView iv_weekStar;

    @BindView(R2.id.tvNewMsgCount)
    public TextView newMsgTv;

    @BindView(R2.id.banner)
    public Banner banner;

    @BindView(R2.id.bannerOther)
    public Banner bannerOther;

    @BindView(R2.id.rvAlwaysWord)
    public RecyclerView rvAlwaysWord;

    /**
     * Host set through setRoomCallback. The forwarding event handlers, the gift button and the
     * card's gift action do nothing while it is null.
     */
    public RoomCallback roomCallback;
    /**
     * Adapter for the public message list, created in initWordList. What it shows is a filtered
     * view of the manager's shared message list, which filterMessages rebuilds from.
     */
    public WordListAdapter wordListAdapter;
    /**
     * Holds the last input dialog shown; showInputDialog creates a new one on each open.
     */
    public InputTxtDialog inputTxtDialog;

    @BindView(R2.id.ivLocked)
    public ImageView ivLocked;
    /**
     * Holds the last emoji picker shown; showEmojiDialog creates a new one on each open.
     */
    public EmojiDialog emojiDialog;
    public RoomRankDialog roomRankDialog;

    /**
     * Created lazily by showConversation and reused for later opens.
     */
    public ConversationDialog conversationDialog;
    /**
     * Top and bottom banner adapters, created empty in initBanners and filled by loadBanners and
     * loadOtherBanners.
     */
    public SamllBannerAdapter topBannerAdapter;
    public SamllBannerAdapter bottomBannerAdapter;
    public AlawsWordAdapter alwaysWordAdapter;
    public int currentSeatIndex;

    @BindView(R2.id.wordSelectedView)
    public WordListSelectedView wordSelectedView;

    @BindView(R2.id.wordList)
    public ChatLineRecyclerView wordList;

    @BindView(R2.id.fullTxtTopView)
    public FullTxtTopView fullTxtTopView;

    /**
     * Order matters here. initWordList creates wordListAdapter before addWelcomeMessages and
     * initMsgClosedState add to it, and initBanners creates both banner adapters before the
     * loaders fill them in their success callbacks. loadRoomInfo runs before initMsgClosedState,
     * which reads the room info the manager already holds.
     */
    @Override
    public void initViews() {
        super.initViews();
        // getArguments() must be non-null: the fragment has to be created with an arguments
        // bundle, or this line throws.
        roomId = getArguments().getString("roomId");
        LogUtil.logDebug("BaseRoomFg initViews roomId : " + roomId);
        ChatRoomManager.getInstance().setWordCallback(this);
        initWordList();
        addWelcomeMessages();
        initBanners();
        loadBanners();
        loadRoomInfo();
        initMsgClosedState();

        // When RoomGuard reports blocked, the bottom banner is hidden and its request is not sent
        // at all.
        if (RoomGuard.isBlocked()) {
            bannerOther.setVisibility(View.GONE);
        } else {
            loadOtherBanners();
        }
        loadWeekStarBanner();
        hideNoticeContent();

        loadHeadChat();
        // The top full-text strip opens the send dialog on tap; a fast second tap is dropped by
        // ClickUtils.
        fullTxtTopView.setOnFullOpListener(new FullTxtTopView.FullOpListener() {
            @Override
            public void onAction() {
                if (ClickUtils.isFastDoubleClick()) return;
                new SendTtTxtDialog().show(getChildFragmentManager());
            }
        });

        BaseRoomFragment fragment = this;
        // Each LiveDataBus observer is bound to this fragment as lifecycle owner, so it receives
        // events only while the fragment is active and goes away with it. The finish event's
        // integer payload is passed on to leaveRoom.
        LiveDataBus.getInstance().with("LiveDataBus_ROOM_TYPE_FINISH", Integer.class).observe(this, integer -> {
            fragment.leaveRoom(integer);
        });
        LiveDataBus.getInstance().with("LiveDataBus_SHOW_PERSON_ROOM", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                showUserDialog(s);
            }
        });
        // The seat-up and seat-down events reuse showConfirmDialog with operation codes 4 and 5
        // and no operate dialog to close. Confirming sends changeUserRole with that code for the
        // user id carried by the event.
        LiveDataBus.getInstance().with("LiveDataBus_UP_VOICE_ROOM", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                showConfirmDialog("确定将Ta抱上麦？", 4, s, null);
            }
        });
        LiveDataBus.getInstance().with("LiveDataBus_DOWN_VOICE_ROOM", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                showConfirmDialog("确定将Ta抱下麦？", 5, s, null);
            }
        });
        // Any exception thrown while registering the welcome observer is swallowed. The observer
        // itself scrolls the list to its last item.
        try {
            LiveDataBus.getInstance().with("LiveDataBus_ROOM_WELCOME", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
                @Override
                public void onChanged(String s) {
                    wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
                }
            });
        } catch (Exception e) {
        }

        LiveDataBus.getInstance().with("ROOM_SHOW_USER_CARD", String.class).observe(this, s -> {
            fragment.showUserCard(s);
        });

        // Seeds the red dot with the current unread count. Later changes arrive through
        // onUnreadNumChanged once setEventListening has registered this object.
        updateRepPoint(ConversationRepo.getMsgUnreadCount());

        wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
    }

    public void onChildGameList() {
        LogUtil.logDebug("onChildGameList");
    }

    /**
     * Counterpart of onStart: removes the audio callback that onStart installs on the room
     * manager.
     */
    public void releaseRoom() {
        ChatRoomManager.getInstance().clearAudioCallback();
    }

    /**
     * Target of the ROOM_SHOW_USER_CARD bus event; it behaves the same as showUserDialog.
     */
    private void showUserCard(String s) {
        showUserDialog(s);
    }

    /**
     * Adds or removes this fragment as a ReminderManager unread listener. registerObservers calls
     * it with the same flag it uses for the online status observer.
     */
    private void setEventListening(boolean listening) {
        if (listening) {
            ReminderManager.getInstance().addUnreadListener(this);
        } else {
            ReminderManager.getInstance().removeUnreadListener(this);
        }
    }

    /**
     * Opens the off-room screen with the current room cover and title, which are read before
     * exitRoom is called. It then leaves the room and finishes the host activity. The manager's
     * room info must be non-null here, or the first line throws.
     */
    private void leaveRoom(Integer integer) {
        OffRoomAc.startWithCover(requireContext(), false, ChatRoomManager.getInstance().getRoomInfo().getCover(), ChatRoomManager.getInstance().getRoomInfo().getTitle());
        ChatRoomManager.getInstance().exitRoom();
        getActivity().finish();
    }

    /**
     * Installs this fragment as the room manager's audio callback each time it starts; releaseRoom
     * removes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        ChatRoomManager.getInstance().setAudioCallback(this);
    }

    /**
     * Empty hook that runs on the UI thread for every timer tick; subclasses override it.
     */
    public void onUiTick() {
    }

    /**
     * Called by the room screen when it closes: the page's tick stops.
     */
    public void clearRoomCache() {
        timer.stop();
    }

    /**
     * Hook called with the typed text from the input dialog before the text is sent.
     */
    public void onUserMessage(String text) {
    }

    public void onExtraInit() {
    }

    /**
     * Shows an accept-or-decline prompt for a seat invitation. Accepting calls downSeat(-1), which
     * posts to the upSeat endpoint with no seat index. Declining only closes the dialog.
     */
    @Override
    public void onInviteReceived(InviteBean inviteBean) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提示");
        dialog.setMessage("邀请上麦");
        dialog.setPositiveButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                downSeat(-1);
            }
        });
        dialog.setNegativeButton("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Red packet, enter-room, top-notify and gift animation events are passed on to roomCallback,
     * and they are dropped while it is null.
     */
    @Override
    public void onRedpacket(RoomRedpacketBean roomRedpacketBean) {
        if (roomCallback == null) {
            return;
        }
        roomCallback.onRedpacket(roomRedpacketBean);
    }

    /**
     * Combo gifts are ignored here. Gift animations arrive through onGiftAnim, which passes them
     * on to roomCallback.onComboGift.
     */
    @Override
    public void onComboGift(GiftAnimBean giftComboAnimBean) {
    }

    @Override
    public void onEnterRoom(EnterRoomBean enterRoomBean) {
        if (roomCallback == null) {
            return;
        }
        roomCallback.onEnterRoom(enterRoomBean);
    }

    /**
     * Shows the full-text strip with the new message, and returns early when the view is not
     * bound.
     */
    @Override
    public void onFullTextMessage(MsgFullTxtBean msgFullTxtBean) {
        if (fullTxtTopView == null) return;
        fullTxtTopView.setVisibility(View.VISIBLE);
        fullTxtTopView.setData(msgFullTxtBean);
    }

    /**
     * Central entry point for a new list message. While the ConfigPrefs flag is set, any non-null
     * bean whose item type is not 14 is dropped; the flag holds the public screen's closed state,
     * as onMuteChanged shows. Otherwise the bean is appended, and either the list scrolls to the
     * end or the new-message badge counts it.
     */
    @Override
    public void onTyMessage(TyMsgBean tyMsgBean) {
        if (ConfigPrefs.isRoomPubScreenOpen()) {
            if (tyMsgBean != null && tyMsgBean.getItemType() != 14) {
                return;
            }
        }
        wordListAdapter.addData(tyMsgBean);
        if (wordList != null && newMsgTv != null) {
            // When isAtBottom returns false it also records firstUnreadPosition. The scroll
            // listener in initWordList later uses that position to clear the badge.
            if (isAtBottom()) {
                newMsgTv.setVisibility(View.GONE);
                unreadMsgCount = 0;
                wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
            } else {
                unreadMsgCount++;
                newMsgTv.setVisibility(View.VISIBLE);
                // Example: 5 unread messages show "5条新消息", while 99 or more show "99+条新消息".
                newMsgTv.setText(unreadMsgCount >= 99 ? "99+条新消息" : unreadMsgCount + "条新消息");
            }
        }
    }

    /**
     * Shows the room announcement in a 177 by 186 dp popup dropped under noticeIv, with empty text
     * when the manager has no room info. Because it is both focusable and outside-touchable, a tap
     * outside closes it. The popup is returned, but onViewClicked does not use the return value.
     */
    public PopupWindow showAnnouncementPopup() {
        int[] location = new int[2];
        noticeIv.getLocationInWindow(location);

        String announcement = ChatRoomManager.getInstance().getRoomInfo() != null ? ChatRoomManager.getInstance().getRoomInfo().getAnnouncement() : "";
        PopupWindow popupWindow = new PopupWindow(mContext);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        int height = ScreenUtils.dp2px(186.0F);
        int width = ScreenUtils.dp2px(177.0F);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_room_rlue, null, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(announcement);
        popupWindow.setContentView(view);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(noticeIv);

        return popupWindow;
    }

    /**
     * Empties the visible list unless the selector is on status 3. The shared message list is left
     * as is, so a later filterMessages call can rebuild the view from it.
     */
    @Override
    public void onRoomRefresh() {
        if (wordSelectedView != null && wordSelectedView.getCrruentStatus() != 3) {
            wordListAdapter.setNewInstance(new ArrayList<>());
        }
    }

    @Override
    public void onTopNotify(TopNotifyBean msgFullTxtBean) {
        if (roomCallback == null) {
            return;
        }
        roomCallback.onTopNotify(msgFullTxtBean);
    }

    /**
     * Finishes the host only when it is a RoomAc; any other host keeps running.
     */
    @Override
    public void onRoomStateReset() {
        if (getActivity() instanceof RoomAc) {
            getActivity().finish();
        }
    }

    @Override
    public void onGiftAnim(GiftAnimBean giftAnimBean1) {
        if (roomCallback == null) {
            return;
        }
        roomCallback.onComboGift(giftAnimBean1);
    }

    /**
     * Recomputes the mic UI and audio state from the manager's seat data rather than from the list
     * argument; the list itself goes only to GiftManager.filterMicUsers. When seated, audio state
     * 0 is set and the local mute follows the self seat's mute flag. When not seated, audio state
     * 1 is set. updateMicStatus runs first and does its own null check.
     */
    @Override
    public void onSeatList(List<SeatListBean> list) {
        updateMicStatus();
        if (micUp == null) {
            return;
        }
        if (ChatRoomManager.getInstance().isOnSeat()) {
            ChatRoomManager.getInstance().updateAudioState(0);
            // isOnSeat is true here, so findSelfSeat is expected to return the user's seat; a null
            // seat would throw.
            boolean isMute = ChatRoomManager.getInstance().findSelfSeat().isMute();
            ChatRoomManager.getInstance().setAudioMute(isMute);
            micUp.setSelected(true);
        } else {
            ChatRoomManager.getInstance().updateAudioState(1);
            micUp.setSelected(false);
        }
        micUp.setVisibility(View.VISIBLE);
        GiftManager.getInstance().filterMicUsers(list);
    }

    /**
     * Closes the public screen when isMute is true and opens it otherwise. The visible list is
     * cleared unless tab status 3 is selected, and non-history entries are stripped from the
     * shared list. A marker with item type 99999 is then appended to both lists, so filterMessages
     * keeps it in every mode except 3. The ConfigPrefs flag ends up equal to isMute, so a true
     * flag means the screen is closed.
     */
    @Override
    public void onMuteChanged(boolean isMute) {
        if (wordSelectedView.getCrruentStatus() != 3) {
            wordListAdapter.setNewInstance(new ArrayList<>());
        }

        // Closing also resets the unread badge, because onTyMessage will drop the filtered
        // messages from the list.
        if (isMute) {
            unreadMsgCount = 0;
            newMsgTv.setVisibility(View.GONE);
        } else {
            ConfigPrefs.setRoomPubScreenOpen(isMute);
        }
        clearNonHistoryMessages();
        TyMsgBean tyMsgBean = new TyMsgBean();
        tyMsgBean.setContent(isMute ? "公屏已关闭" : "公屏已开启");
        tyMsgBean.setItemType(99999);
        wordListAdapter.addData(tyMsgBean);
        ChatRoomManager.getInstance().getMessages().add(tyMsgBean);
        ConfigPrefs.setRoomPubScreenOpen(isMute);
    }

    @Override
    public void onPkResult(MsgPkReslutBean msgPkReslutBean) {
    }

    @Override
    public void onPkValueList(MsgPkValueListBean msgPkValueListBean) {
    }

    /**
     * An occupied, unlocked seat opens the occupant's user card. For an empty or locked seat,
     * users not in the ordinary role get OpatateMicDialog. It offers taking the seat, or a seat
     * action through onSeatTapped that either toggles the lock or sets the boss-seat flag.
     * Ordinary-role users go straight to the mic permission prompt for that index.
     */
    @Override
    public void onSeatClick(View view, SeatListBean seatListBean, int index) {
        if (seatListBean != null) {
            if (!TextUtils.isEmpty(seatListBean.getUserId()) && !seatListBean.isLocked()) {
                showUserDialog(seatListBean.getUserId());
            } else {
                if (!ChatRoomManager.getInstance().isOrdinaryRole()) {
                    OpatateMicDialog dialog = new OpatateMicDialog(seatListBean.isLocked(), index, seatListBean.isBossSeat());
                    dialog.setListener(new OpatateMicDialog.OpatateMicListener() {
                        @Override
                        public void onUpMic() {
                            requestMicPermission(index);
                        }

                        @Override
                        public void onSeatAction() {
                            onSeatTapped(index);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show(getChildFragmentManager());
                } else {
                    requestMicPermission(index);
                }
            }
        } else {
            // A null bean is treated as an unlocked seat that is not the boss seat.
            if (!ChatRoomManager.getInstance().isOrdinaryRole()) {
                OpatateMicDialog dialog = new OpatateMicDialog(false, index, false);
                dialog.setListener(new OpatateMicDialog.OpatateMicListener() {
                    @Override
                    public void onUpMic() {
                        requestMicPermission(index);
                    }

                    @Override
                    public void onSeatAction() {
                        onSeatTapped(index);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show(getChildFragmentManager());
            } else {
                requestMicPermission(index);
            }
        }
    }

    @Override
    public void onStatusChanged(int status) {
    }

    /**
     * Undoes onViewCreated: the status observer and the unread listener are unregistered and the
     * timer stops, so ticks no longer reach a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registerObservers(false);
        timer.stop();
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        updateRepPoint(item.getUnread());
    }

    /**
     * noticeIv is handled by its own if statement, outside the else-if chain below, and it matches
     * none of the later branches.
     */
    @OnClick({R2.id.ivMicStatus, R2.id.conversationIv, R2.id.moreBtn, R2.id.word_chat_btn, R2.id.send_gift_btn, R2.id.micUp, R2.id.emojiIv, R2.id.tvNewMsgCount, R2.id.noticeIv, R2.id.ivCloseAlwaysWord})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.noticeIv) {
            showAnnouncementPopup();
        }

        // When seated, the mic button calls refreshRoomInfo, which posts to the downSeat endpoint.
        // Otherwise it asks for the record permission and then calls downSeat(-1), which requests
        // a seat without a seat index.
        if (viewId == R.id.micUp) {
            if (ChatRoomManager.getInstance().isOnSeat()) {
                refreshRoomInfo();
            } else {
                requestMicPermission(-1);
            }
        } else if (viewId == R.id.ivMicStatus) {
            if (ChatRoomManager.getInstance().findSelfSeat() != null && ChatRoomManager.getInstance().findSelfSeat().isMute()) {
                toggleMic(0);
            } else {
                toggleMic(1);
            }
        } else if (viewId == R.id.conversationIv) {
            showConversation();
        } else if (viewId == R.id.moreBtn) {
            showRoomMenu();
        } else if (viewId == R.id.word_chat_btn) {
            showInputDialog("");
        } else if (viewId == R.id.send_gift_btn) {
            // The gift button clears the target seat that showUserDialog's gift action may have
            // set, and only then calls roomCallback.onRechargeClick.
            if (roomCallback == null) {
                return;
            }
            if (ClickUtils.isFastDoubleClick()) return;
            GiftManager.getInstance().setSelectedSeat(null);
            roomCallback.onRechargeClick();
        } else if (viewId == R.id.emojiIv) {
            showEmojiDialog();
        } else if (viewId == R.id.tvNewMsgCount) {
            wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
        } else if (viewId == R.id.ivCloseAlwaysWord) {
            rvAlwaysWord.setVisibility(View.GONE);
            ivCloseAlwaysWord.setVisibility(View.GONE);
        }
    }

    public final void showConversation() {
        if (conversationDialog == null) {
            conversationDialog = new ConversationDialog();
        }
        conversationDialog.show(getChildFragmentManager());
    }

    /**
     * The clear action empties the visible list unless tab status 3 is selected, strips
     * non-history entries from the shared list and resets the unread badge. The menu is shown
     * through showDialogIfAbsent.
     */
    public final void showRoomMenu() {
        RoomMenuDialogFragment dialogFragment = RoomMenuDialogFragment.Companion.newInstance(roomId);
        dialogFragment.setClearMessageListener(new RoomMenuDialogFragment.OnClearListener() {
            @Override
            public void onClear() {
                ToastUtils2.showToast(getContext(), "清理成功");
                dialogFragment.dismiss();
                if (wordSelectedView.getCrruentStatus() != 3) {
                    wordListAdapter.setNewInstance(new ArrayList<>());
                }
                clearNonHistoryMessages();
                unreadMsgCount = 0;
                newMsgTv.setVisibility(View.GONE);
            }
        });
        DialogFragmentUtils.showDialogIfAbsent(dialogFragment, getChildFragmentManager());
    }

    /**
     * A picked emoji becomes a self message of item type 7 carrying the picker's result value. It
     * is stored in the shared list, reported through onTextEvent, and rendered by onTyMessage, so
     * the closed-screen filter and scroll rules apply to it too.
     */
    public final void showEmojiDialog() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        (emojiDialog = new EmojiDialog()).show(getChildFragmentManager());
        emojiDialog.setCallback(new EmojiDialog.Callback() {
            @Override
            public void onEmojiSelected(EmojiItemBean emojiItemBean, int result, String content) {
                EmojiTyMsgBean tyMsgBean = new EmojiTyMsgBean();
                tyMsgBean.setSelf(true);
                tyMsgBean.setItemType(7);
                tyMsgBean.setContent(content);
                tyMsgBean.setId(emojiItemBean.getId());
                tyMsgBean.setResult(result);
                ChatRoomManager.getInstance().getMessages().add(tyMsgBean);
                onTextEvent(tyMsgBean.getUserId(), tyMsgBean.getContent());
                onTyMessage(tyMsgBean);
            }
        });
    }

    /**
     * Removes a user from the NIM chat room identified by the room's channel id. The account id
     * goes through UserIdCodec.encode first, and an ext map with reason "kick" is attached. The
     * outcome is only logged. It is called after a successful blacklist and after a role change
     * with opType 6.
     */
    public void kickMember(String accId) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("reason", "kick");
        NIMClient.getService(ChatRoomService.class).kickMember(ChatRoomManager.getInstance().getRoomInfo().getChannelId(), UserIdCodec.encode(accId), ext).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.logDebug("踢出成功");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.logDebug("onFailed code ： " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.logDebug("onException ： ");
            }
        });
    }

    /**
     * Registers the observers that onDestroyView removes and starts the tick timer. Each tick is
     * posted to the UI thread with runOnUiThread, and it is skipped while the fragment has no
     * activity.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerObservers(true);
        timer.start(new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long aLong) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onUiTick();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Registers or unregisters, with the same flag, the unread listener and the NIM online status
     * observer. Unregistering passes the same statusObserver instance that was registered.
     */
    public final void registerObservers(boolean register) {
        LogUtil.logDebug("ChatRoomStatusChangeData : registerObservers");
        setEventListening(register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    /**
     * Posts the room id to sendRoomFlag. Only a failure is reported, as a toast of the server
     * message.
     */
    public final void requestRoomFlag() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomId());
        ServiceLocator.getGiftRecordApi().sendRoomFlag(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Sends a greeting word picked from the quick row. The word is appended to the list at once,
     * stored in the shared list and sent through app.chatroom.ChatRoomManager, a different class
     * from the app.chatroom2 manager used elsewhere here. A repeated click and a closed public
     * screen both lead to the same wait toast.
     */
    private final AlawsWordAdapter.WordSelectListener wordSelectListener = new AlawsWordAdapter.WordSelectListener() {
        @Override
        public void onSelect(String text) {
            if (!ClickUtils.isRepeatedClick() && !ConfigPrefs.isRoomPubScreenOpen()) {
                TyMsgBean tyMsgBean = new TyMsgBean();
                tyMsgBean.setSelf(true);
                tyMsgBean.setItemType(0);
                tyMsgBean.setContent(text);
                wordListAdapter.addData(tyMsgBean);
                wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
                ChatRoomManager.getInstance().getMessages().add(tyMsgBean);
                app.chatroom.ChatRoomManager.getInstance().sendText(text);
            } else {
                ToastUtils2.showToast(getContext(), "频繁点击，等待5秒后再次发送");
            }
        }
    };

    // 麦位操作：老板位走单独接口
    public final void onSeatTapped(final int index) {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        if (ChatRoomManager.getInstance().getRoomInfo().getSeatList() == null || ChatRoomManager.getInstance().getRoomInfo().getSeatList().size() <= index) {
            toggleSeatLock(index);
            return;
        }
        SeatListBean model = ChatRoomManager.getInstance().getRoomInfo().getSeatList().get(index);
        if (model != null && model.isBossSeat()) {
            toggleRoomFlag();
            return;
        }
        toggleSeatLock(index);
    }

    /**
     * Posts the room id and seat index to operateSeat, and toasts either success or the server
     * message.
     */
    public void toggleSeatLock(int seatIndex) {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        params.put("seatIndex", seatIndex);
        ServiceLocator.getGiftRecordApi().operateSeat(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.showToast(getContext(), "操作成功");
            }
        }));
    }

    /**
     * Shows an explanation and requests RECORD_AUDIO. Only when the permission is granted does it
     * call downSeat with the index, which posts to the upSeat endpoint. A denial does nothing.
     */
    public void requestMicPermission(final int seatIndex) {
        PermissionDialogs.showPermissionRequestDialog(getContext(), "麦克风权限申请",
                "为了发送语音消息、语音通话或连麦功能目的，需获取麦克风权限，不授权将无法使用上述功能。", new PermissionDialogs.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        downSeat(seatIndex);
                    }

                    @Override
                    public void onDenied() {
                    }
                }, android.Manifest.permission.RECORD_AUDIO
        );
    }

    /**
     * Same permission prompt with no follow-up action; loadRoomInfo uses it for hosts.
     */
    public void requestMicPermissionOnly() {
        PermissionDialogs.showPermissionRequestDialog(getContext(), "麦克风权限申请",
                "为了发送语音消息、语音通话或连麦功能目的，需获取麦克风权限，不授权将无法使用上述功能。", new PermissionDialogs.PermissionCallback() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                    }
                }, android.Manifest.permission.RECORD_AUDIO
        );
    }

    /**
     * Sets up both lists. The quick row shows the configured greeting words horizontally. The
     * message list is seeded with whatever the shared manager already holds, then scrolled to its
     * end.
     */
    public final void initWordList() {
        AlawsWordAdapter adapter = alwaysWordAdapter = new AlawsWordAdapter();
        rvAlwaysWord.setAdapter(adapter);
        rvAlwaysWord.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        List<String> greetWords = UserCache.getInstance().getCommonConfig().getGreetWordList();
        alwaysWordAdapter.setNewInstance(greetWords);
        alwaysWordAdapter.setListener(wordSelectListener);

        // Changing the tab reruns filterMessages with the selected mode.
        wordSelectedView.setOnSeletedListener(new WordListSelectedView.OnSelectedListener() {
            @Override
            public void onSelected(int mode) {
                filterMessages(mode);
            }
        });
        wordListAdapter = new WordListAdapter();
        wordListAdapter.setListener(new WordListAdapter.MessageActionListener() {
            @Override
            public void onUserClick(String userId) {
                if (TextUtils.isEmpty(userId)) return;
                showUserDialog(userId);
            }

            @Override
            public void onNicknameLongClick(String nickname) {
                // Long-pressing a nickname opens the input dialog prefilled with "@", the nickname
                // and a trailing space.
                showInputDialog("@" + nickname + " ");
            }

            @Override
            public void onRedpacketClick(RoomRedpacketBean bean) {
                // The packet id is set after show() has been called.
                OpenRedPackDialog dialog = new OpenRedPackDialog();
                dialog.show(getChildFragmentManager());
                dialog.setPackageId(bean.getPackageId());
            }

            @Override
            public void onRefresh() {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        wordList.setLayoutManager(layoutManager);

        wordList.setAdapter(wordListAdapter);
        wordListAdapter.addData(ChatRoomManager.getInstance().getMessages());
        wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
        // Clears the unread badge once the first unread message scrolls into view; a
        // firstUnreadPosition of 0 means nothing is tracked. Example: isAtBottom recorded 49 for a
        // 50-item list, so when the last visible position reaches 49, the count resets and the
        // badge hides.
        wordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (firstUnreadPosition == 0) return;
                int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastVisible >= firstUnreadPosition) {
                    firstUnreadPosition = 0;
                    unreadMsgCount = 0;
                    newMsgTv.setVisibility(View.GONE);
                }
            }
        });
    }

    // 按所选页签重新筛选消息列表
    public final void filterMessages(int mode) {
        // Builds the visible list from the shared list for the chosen mode. Markers, meaning item
        // type 99999 or a ClearWordList message, are kept in every mode except 3. While the screen
        // is closed, modes 1, 2 and 4 keep only those markers. Mode 1 keeps every type except 14;
        // mode 2 keeps types 0, 11, 7 and 8; mode 3 keeps only type 14; mode 4 keeps types 63, 15
        // and 16. Any other mode keeps only markers. The contains checks stop a marker from being
        // added twice.
        List<TyMsgBean> list = new ArrayList<>();
        for (TyMsgBean bean : ChatRoomManager.getInstance().getMessages()) {
            if ((bean.getItemType() == 99999 || bean.getChatRoomMessage() != null
                    && bean.getChatRoomMessage().getSubtype() == MessageType.ClearWordList.getId()) && mode != 3) {
                list.add(bean);
            }
            if (ConfigPrefs.isRoomPubScreenOpen() && (mode == 1 || mode == 2 || mode == 4)) {
                continue;
            }
            // Example, with the screen open: the shared list [welcome type 1, history type 14,
            // marker 99999] gives [welcome, marker] in mode 1 and [history] in mode 3.
            if (mode == 1) {
                LogUtil.logDebug("item.getItemType() : " + bean.getItemType() + ">>>" + bean.getContent());
                if (bean.getItemType() != 14 && !list.contains(bean)) {
                    list.add(bean);
                }
                continue;
            }
            if (mode == 3) {
                if (bean.getItemType() == 14) {
                    list.add(bean);
                }
                continue;
            }
            if (mode == 4) {
                if (bean.getItemType() != 63 && bean.getItemType() != 15 && bean.getItemType() != 16) {
                    continue;
                }
                list.add(bean);
                continue;
            }
            if (mode == 2 && (bean.getItemType() == 0 || bean.getItemType() == 11 || bean.getItemType() == 7
                    || bean.getItemType() == 8) && !list.contains(bean)) {
                list.add(bean);
            }
        }
        // The mode is set on the adapter before the new list is handed over.
        wordListAdapter.setMode(mode);
        wordListAdapter.setNewInstance(list);
        wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
    }

    /**
     * Shows the lock icon for a secret room and hides it otherwise.
     */
    public final void updateLockState(RoomInfo roomInfo) {
        if (roomInfo.isSecret()) {
            ivLocked.setVisibility(View.VISIBLE);
        } else {
            ivLocked.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a new InputTxtDialog, prefilled with text. On send, onUserMessage runs first and then
     * the text goes out through app.chatroom.ChatRoomManager. The message joins the shared list
     * and the screen only after the send callback reports success. A failure shows its message as
     * a toast.
     */
    public final void showInputDialog(String text) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        (inputTxtDialog = new InputTxtDialog()).setListener(new InputTxtDialog.InputListener() {
            @Override
            public void onSend(String content) {
                onUserMessage(content);
                app.chatroom.ChatRoomManager.getInstance().sendMessageWithCallback(content, new app.chatroom.ChatRoomManager.SendCallback() {
                    @Override
                    public void onSent(ChatRoomMessage message) {
                        TyMsgBean tyMsgBean = new TyMsgBean(message);
                        tyMsgBean.setSelf(true);
                        tyMsgBean.setItemType(0);
                        tyMsgBean.setContent(content);
                        ChatRoomManager.getInstance().getMessages().add(tyMsgBean);
                        onTyMessage(tyMsgBean);
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtils2.showToast(getContext(), message);
                    }
                });
            }

            @Override
            public void onFullText() {
                new SendTtTxtDialog().show(getChildFragmentManager());
            }
        });
        inputTxtDialog.show(getChildFragmentManager());
        inputTxtDialog.setContent(text);
    }

    /**
     * Example: 120 shows "99+" and 5 shows "5", while 0 or a negative count clears and hides the
     * dot. 99 itself shows "99", whereas the message badge switches to its "99+" form at 99.
     */
    public void updateRepPoint(int point) {
        if (point > 0) {
            tvRepPoint.setText(point > 99 ? "99+" : String.valueOf(point));
        } else {
            tvRepPoint.setText("");
        }
        tvRepPoint.setVisibility(point > 0 ? View.VISIBLE : View.GONE);
    }

    // 列表是否停在底部；不在底部时记下第一条未读消息的位置
    public final boolean isAtBottom() {
        // Returns true when every item fits on screen, or when the last visible item is among the
        // last four positions and scrolling is idle; both cases reset firstUnreadPosition.
        // Example: with 50 items, last visible 46 and idle gives true, since 46 >= 50 - 4. Last
        // visible 45 gives false, and if nothing was tracked yet, firstUnreadPosition becomes 49.
        // A missing layout manager counts as not at the bottom.
        LinearLayoutManager lm = (LinearLayoutManager) wordList.getLayoutManager();
        if (lm == null) return false;

        int visibleCount = lm.getChildCount();
        int totalCount = lm.getItemCount();
        int lastVisible = lm.findLastVisibleItemPosition();
        int scrollState = wordList.getScrollState();

        if (visibleCount >= totalCount) {
            firstUnreadPosition = 0;
            return true;
        }

        // 最后可见项在倒数 4 项以内且列表静止，算作到底
        if (lastVisible >= totalCount - 4 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            firstUnreadPosition = 0;
            return true;
        }

        if (firstUnreadPosition == 0) {
            firstUnreadPosition = totalCount - 1;
        }
        return false;
    }

    /**
     * Number of messages appended while the list was scrolled up. It drives the badge text and is
     * reset whenever the badge hides.
     */
    public int unreadMsgCount;
    /**
     * Adapter position of the first message that arrived while the list was scrolled up; 0 means
     * none is tracked.
     */
    public int firstUnreadPosition;

    /**
     * Syncs the closed-screen flag with the room info held by the manager. A closed room runs
     * onMuteChanged(true), which also adds the closed marker, and the flag is set true. Otherwise
     * the flag is set false, and with no room info the screen counts as open.
     */
    public final void initMsgClosedState() {
        RoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();

        if (roomInfo != null && roomInfo.isMsgClosed()) {
            onMuteChanged(true);
            ConfigPrefs.setRoomPubScreenOpen(true);
        } else {
            ConfigPrefs.setRoomPubScreenOpen(false);
        }
    }

    public void setRoomCallback(RoomCallback callback) {
        this.roomCallback = callback;
    }

    /**
     * While seated, the mic icon follows the self seat's mute flag. When not seated, the icon
     * hides and audio state 1 is set, as in onSeatList.
     */
    public void updateMicStatus() {
        if (ivMicStatus == null) {
            return;
        }
        if (ChatRoomManager.getInstance().isOnSeat()) {
            if (ChatRoomManager.getInstance().findSelfSeat().isMute()) {
                ivMicStatus.setImageResource(R.drawable.room_icon_mic_close);
            } else {
                ivMicStatus.setImageResource(R.drawable.room_icon_bottom_open_mic);
            }
            ivMicStatus.setVisibility(View.VISIBLE);
        } else {
            ChatRoomManager.getInstance().updateAudioState(1);
            ivMicStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Loads scene "6" banners into the top banner. It is skipped when banners are turned off in
     * config, an empty result leaves the adapter unchanged, and errors show no message.
     * initBanners must have created topBannerAdapter before this runs.
     */
    public final void loadBanners() {
        if (!ConfigPrefs.isRoomBannerOpen()) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("scene", "6");
        ServiceLocator.getUserApi().fetchBanners(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<BannerRes>>>() {
            @Override
            public void onSuccess(ApiResponse<List<BannerRes>> response) {
                if (response.getData().size() > 0) {
                    topBannerAdapter.setDatas(response.getData());
                }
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
     * Same as loadBanners, but it loads scene "5" into the bottom banner's adapter.
     */
    public final void loadOtherBanners() {
        if (!ConfigPrefs.isRoomBannerOpen()) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("scene", "5");
        ServiceLocator.getUserApi().fetchBanners(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<BannerRes>>>() {
            @Override
            public void onSuccess(ApiResponse<List<BannerRes>> response) {
                if (response.getData().size() > 0) {
                    bottomBannerAdapter.setDatas(response.getData());
                }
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
     * Fetches chat info with simple set to true, then shows either the head chat in the top strip
     * or the strip's vacant state. On a first join with the screen open, it does one of two
     * things: after a room-type change it refilters with mode 1, and otherwise it appends the
     * returned chat list as history messages. On a rejoin, or with the screen closed, it selects
     * tab 1 instead. Any exception in that part, such as one caused by a null chat list, is
     * swallowed.
     */
    public final void loadHeadChat() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("simple", Boolean.TRUE);
        ServiceLocator.getChatApi().fetchChatInfo(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<MakeFdChatInfoBean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<MakeFdChatInfoBean> response) {
                if (response.getData() != null && response.getData().getHeadChat() != null) {
                    fullTxtTopView.setVisibility(View.VISIBLE);
                    fullTxtTopView.setData(response.getData().getHeadChat());
                } else {
                    fullTxtTopView.showVacant();
                    fullTxtTopView.setVisibility(View.VISIBLE);
                }
                try {
                    if (!ChatRoomManager.getInstance().isReJoin() && !ConfigPrefs.isRoomPubScreenOpen()) {
                        // The change flag is cleared here, and the mode 1 refilter returns before
                        // any history is appended.
                        if (ChatRoomManager.getInstance().isChangeTypeRoom()) {
                            ChatRoomManager.getInstance().setChangeTypeRoom(false);
                            filterMessages(1);
                            return;
                        }
                        if (response.getData().getChatList().size() > 0) {
                            for (int i = 0; i < response.getData().getChatList().size(); i++) {
                                // Each chat list entry is cast to MsgFullTxtBean; an entry of any
                                // other type throws, and the catch below ends the loop.
                                MsgFullTxtBean item = (MsgFullTxtBean) response.getData().getChatList().get(i);
                                TyMsgBean tyMsgBean = new TyMsgBean();
                                tyMsgBean.setSelf(false);
                                tyMsgBean.setHistory(true);
                                tyMsgBean.setUserId("" + item.getUserId());
                                tyMsgBean.setItemType(14);
                                tyMsgBean.setContent(item.getText());
                                tyMsgBean.setAvatar(item.getAvatar());
                                tyMsgBean.setNickname(item.getNickname());
                                tyMsgBean.setExt(item.getExt());
                                wordListAdapter.addData(tyMsgBean);
                                ChatRoomManager.getInstance().getMessages().add(tyMsgBean);
                            }
                        }
                    } else {
                        wordSelectedView.selectTab(1);
                    }
                } catch (Exception e) {
                }
            }
        }));
    }

    // 只保留历史消息（itemType 14）
    public final void clearNonHistoryMessages() {
        // Removes entries through the iterator, which allows changing the list while walking it
        // without a ConcurrentModificationException. It edits the manager's shared list in place.
        // Example: [welcome 1, history 14, marker 99999] becomes [history 14], so a caller that
        // wants a marker adds it afterwards, as onMuteChanged does. A null list is left alone.
        List<TyMsgBean> list = ChatRoomManager.getInstance().getMessages();

        if (list != null) {
            Iterator<TyMsgBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                TyMsgBean bean = iterator.next();
                if (bean.getItemType() != 14) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Sends a block operation for the user. On success it shows a toast and then removes the user
     * from the NIM room through kickMember. Failures appear through the onFail toast, with the
     * default error message turned off.
     */
    public final void blacklistUser(int opType, String userId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomId());
        params.put("opType", opType);
        params.put("userId", userId);
        ServiceLocator.getGiftRecordApi().blockOp(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.showToast(getContext(), "拉黑成功");
                kickMember(userId);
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
     * Posts operateRoom with opType 2 for the current room; a failure toasts the server message.
     */
    public final void requestRoomOperation() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("opType", 2);
        params.put("roomId", ChatRoomManager.getInstance().getRoomId());
        ServiceLocator.getGiftRecordApi().operateRoom(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onErrorCode(int code, String message) {
                super.onErrorCode(code, message);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.showToast(getContext(), "操作成功");
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }
        }));
    }

    /**
     * Posts setMic with opType 2 and the countdown in seconds. The returned room info is not
     * applied, and nothing is sent without room info.
     */
    public void startMicCountdown(int countDownSec) {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        params.put("opType", 2);
        params.put("countDownSec", countDownSec);
        ServiceLocator.getGiftRecordApi().setMic(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomInfo>>() {
            @Override
            public void onSuccess(ApiResponse<RoomInfo> response) {
            }
        }));
    }

    /**
     * Posts setMic with the given opType. On success the returned room info is applied first; then
     * the icon and local audio mute are set from opType, where 0 opens the mic and any other value
     * closes it.
     */
    public void toggleMic(int opType) {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        params.put("opType", opType);
        ServiceLocator.getGiftRecordApi().setMic(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomInfo>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<RoomInfo> response) {
                applyRoomInfo(response.getData());
                if (opType == 0) {
                    ToastUtils2.showToast(getContext(), "已开麦");
                    ivMicStatus.setImageResource(R.drawable.room_icon_bottom_open_mic);
                    ChatRoomManager.getInstance().setAudioMute(false);
                } else {
                    ToastUtils2.showToast(getContext(), "已闭麦");
                    ivMicStatus.setImageResource(R.drawable.room_icon_mic_close);
                    ChatRoomManager.getInstance().setAudioMute(true);
                }
            }
        }));
    }

    /**
     * Posts clearCharm for the room, adding userId only when it is non-empty. Both success and
     * failure are shown as toasts.
     */
    public void clearUserMessages(String userId) {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        ServiceLocator.getGiftRecordApi().clearCharm(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.showToast(getContext(), "清除成功");
            }
        }));
    }

    /**
     * Posts the room id to the downSeat endpoint and applies the returned room info. The mic
     * button and the user card's leave-seat action use it. A failure is shown with CustomToast
     * rather than ToastUtils2.
     */
    public void refreshRoomInfo() {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        ServiceLocator.getGiftRecordApi().downSeat(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomInfo>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                CustomToast.makeToast(getContext(), message).showToast();
            }

            @Override
            public void onSuccess(ApiResponse<RoomInfo> response) {
                applyRoomInfo(response.getData());
            }
        }));
    }

    /**
     * Boss-seat action reached from onSeatTapped: posts to seatBossSeat and toasts the result.
     */
    public void toggleRoomFlag() {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        ServiceLocator.getGiftRecordApi().seatBossSeat(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.showToast(getContext(), "操作成功");
            }
        }));
    }

    /**
     * Single path for fresh RoomInfo. The manager is updated first so that onSeatList, which reads
     * isOnSeat and findSelfSeat from the manager, sees the new seats. The lock icon, seat state,
     * seat countdowns through onMicIndexes and the onRoomInfoLoaded hook follow in that order. A
     * null room info is ignored.
     */
    public void applyRoomInfo(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        ChatRoomManager.getInstance().updateRoomInfo(roomInfo);
        updateLockState(roomInfo);
        onSeatList(roomInfo.getSeatList());
        onMicIndexes(roomInfo.getSeatCountDownList());
        onRoomInfoLoaded(roomInfo);
    }

    /**
     * Empty hook called at the end of applyRoomInfo; subclasses override it.
     */
    public void onRoomInfoLoaded(RoomInfo roomInfo) {
    }

    /**
     * Posts a user operation code to operateRoomUser. On success, code 6 removes the user from the
     * NIM room and returns. Codes 1, 0, 2 and 3 show their own toasts, and other codes, such as 4
     * and 5 from the seat confirmations, show nothing.
     */
    public void changeUserRole(int opType, String toUserId) {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        params.put("opType", opType);
        params.put("toUserId", toUserId);
        ServiceLocator.getGiftRecordApi().operateRoomUser(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                LogUtil.logDebug("opType " + opType);

                if (6 == opType) {
                    kickMember(toUserId);
                    ToastUtils2.showToast(getContext(), "移出成功");
                    return;
                }
                if (opType == 1) {
                    ToastUtils2.showToast(getContext(), "已开麦");
                } else if (opType == 0) {
                    ToastUtils2.showToast(getContext(), "已闭麦");
                } else if (opType == 2) {
                    ToastUtils2.showToast(getContext(), "添加管理员成功");
                } else if (opType == 3) {
                    ToastUtils2.showToast(getContext(), "取消管理员成功");
                }
            }
        }));
    }

    // 角色操作（抱上麦、抱下麦、管理员、移出等）
    public final void showOperateDialog(String userId) {
        // Routes each code from RoomOpatateDialog. Codes 4, 5 and 6 ask through showConfirmDialog
        // and 2 and 3 through a bottom dialog, all ending in changeUserRole. Code 7 clears through
        // clearUserMessages, 8 opens the countdown dialog and 9 blacklists with opType 1. Any
        // other code calls changeUserRole directly. The operate dialog is closed in every branch
        // except 7 and 9.
        RoomOpatateDialog opatateDialog = new RoomOpatateDialog(String.valueOf(userId));

        OpatateListener defaultListener = new OpatateListener() {
            @Override
            public void onOperate(int code) {
                if (code == 4) {
                    showConfirmDialog("确定将Ta抱上麦？", code, String.valueOf(userId), opatateDialog);
                } else if (code == 5) {
                    showConfirmDialog("确定将Ta抱下麦？", code, String.valueOf(userId), opatateDialog);
                } else if (code == 2) {
                    BaseRoomBtmDialog baseRoomBtmDialog = new BaseRoomBtmDialog("取消", "确认", "设置管理员", "确定设置管理员身份？");
                    baseRoomBtmDialog.setOnConfirmListener(() -> {
                        changeUserRole(code, String.valueOf(userId));
                        baseRoomBtmDialog.dismiss();
                        opatateDialog.dismiss();
                    });
                    baseRoomBtmDialog.show(getChildFragmentManager());
                } else if (code == 3) {
                    BaseRoomBtmDialog baseRoomBtmDialog = new BaseRoomBtmDialog("取消", "确认", "取消管理员", "确定取消管理员身份？");
                    baseRoomBtmDialog.setOnConfirmListener(() -> {
                        changeUserRole(code, String.valueOf(userId));
                        baseRoomBtmDialog.dismiss();
                        opatateDialog.dismiss();
                    });
                    baseRoomBtmDialog.show(getChildFragmentManager());
                } else if (code == 6) {
                    showConfirmDialog("确定移出房间？", code, String.valueOf(userId), opatateDialog);
                } else if (code == 7) {
                    BaseRoomBtmDialog baseRoomBtmDialog = new BaseRoomBtmDialog("取消", "清空", "清空魅力值", "确认清空直播间所有魅力值？");
                    baseRoomBtmDialog.setOnConfirmListener(() -> {
                        baseRoomBtmDialog.dismiss();
                        clearUserMessages(String.valueOf(userId));
                    });
                    baseRoomBtmDialog.show(getChildFragmentManager());
                } else if (code == 8) {
                    MicCoutDownDialog micCoutDownDialog = new MicCoutDownDialog();
                    micCoutDownDialog.show(getChildFragmentManager());
                    micCoutDownDialog.setUserId(userId);
                    micCoutDownDialog.setOnConfirmListener(() -> {
                        opatateDialog.dismiss();
                    });
                } else if (code == 9) {
                    blacklistUser(1, String.valueOf(userId));
                } else {
                    changeUserRole(code, String.valueOf(userId));
                    opatateDialog.dismiss();
                }
            }
        };

        opatateDialog.setListener(defaultListener);

        opatateDialog.show(getChildFragmentManager());
    }

    /**
     * Opens a user card. The gift action builds a SeatListBean from the card's user and sets it as
     * the gift target before roomCallback.onRechargeClick. Leaving the seat is confirmed first and
     * then runs refreshRoomInfo. The close action shows the more-actions dialog to ordinary-role
     * users and the operate dialog to everyone else. The clear action shows the clear
     * confirmation.
     */
    public void showUserDialog(String userId) {
        RoomUserDialogFragment fragment = RoomUserDialogFragment.Companion.newInstance(userId);
        fragment.setListener(new RoomUserDialogFragment.ActionListener() {
            @Override
            public void onGift(UserInfo userInfo) {
                SeatListBean seatListBean = new SeatListBean();
                seatListBean.setAvatar(userInfo.getAvatar());
                seatListBean.setUserId(userInfo.getUserId());
                seatListBean.setNickname(userInfo.getNickname());
                GiftManager.getInstance().setSelectedSeat(seatListBean);
                RoomCallback callback = roomCallback;
                if (callback == null) return;
                callback.onRechargeClick();
            }

            @Override
            public void onDownMic() {
                CommonDialog generalDialog = new CommonDialog(mContext);

                generalDialog.setTitle("提示");
                generalDialog.setMessage("确定下麦？");
                generalDialog.setPositiveButton("确定", v -> {
                    generalDialog.dismiss();
                    refreshRoomInfo();
                });
                generalDialog.setNegativeButton("取消", v -> generalDialog.dismiss());
                generalDialog.show();
            }

            @Override
            public void onClose() {
                if (ChatRoomManager.getInstance().isOrdinaryRole()) {
                    RoomUserMoreDialogFragment dialog = RoomUserMoreDialogFragment.newInstance(userId);
                    DialogFragmentUtils.showDialogIfAbsent(dialog, getChildFragmentManager());
                } else {
                    showOperateDialog(String.valueOf(userId));
                }
            }

            @Override
            public void onClearMic() {
                BaseRoomBtmDialog baseRoomBtmDialog = new BaseRoomBtmDialog("取消", "清空", "清空魅力值", "确认清空直播间所有魅力值？");
                baseRoomBtmDialog.setOnConfirmListener(() -> {
                    baseRoomBtmDialog.dismiss();
                    clearUserMessages(String.valueOf(userId));
                });
                baseRoomBtmDialog.show(getChildFragmentManager());
            }
        });

        DialogFragmentUtils.showDialogIfAbsent(fragment, getChildFragmentManager());
    }

    /**
     * Posts to the upSeat endpoint, adding seatIndex only when it is 0 or more, so -1 asks for a
     * seat without naming one. On success the returned room info is applied.
     */
    public void downSeat(int index) {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        if (index >= 0) {
            params.put("seatIndex", index);
        }
        ServiceLocator.getGiftRecordApi().upSeat(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomInfo>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<RoomInfo> response) {
                applyRoomInfo(response.getData());
            }
        }));
    }

    /**
     * Posts the room id to muteRoom and reports the result with ToastUtils2.showMessage.
     */
    public final void muteRoom() {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        ServiceLocator.getGiftRecordApi().muteRoom(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showMessage(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.showMessage(getContext(), "操作成功");
            }
        }));
    }

    /**
     * On a rejoin, any cached room info is applied at once and a fresh copy is also requested. On
     * a first join, cached info is applied, with a mic permission prompt first for hosts, and
     * nothing is fetched; with no cache it is fetched.
     */
    public final void loadRoomInfo() {
        LogUtil.logDebug("getRoomInfo ChatRoomManager.getInstance().isReJoin() : " + ChatRoomManager.getInstance().isReJoin());
        if (ChatRoomManager.getInstance().isReJoin()) {
            if (ChatRoomManager.getInstance().getRoomInfo() != null) {
                applyRoomInfo(ChatRoomManager.getInstance().getRoomInfo());
            }
            fetchRoomDetail(roomId);
        } else {
            if (ChatRoomManager.getInstance().getRoomInfo() != null) {
                if (ChatRoomManager.getInstance().isHost()) {
                    requestMicPermissionOnly();
                }
                applyRoomInfo(ChatRoomManager.getInstance().getRoomInfo());
            } else {
                fetchRoomDetail(roomId);
            }
        }
    }

    /**
     * Skipped for a null or empty id. Errors show no message, and a successful reply goes through
     * applyRoomInfo.
     */
    public final void fetchRoomDetail(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        LogUtil.logDebug("getRoomDetail : " + roomId);
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", roomId);
        ServiceLocator.getGiftRecordApi().getRoomDetail(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomInfo>>() {
            @Override
            public boolean showErrorMsg() {
                return false;
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
            }

            @Override
            public void onSuccess(ApiResponse<RoomInfo> response) {
                applyRoomInfo(response.getData());
            }

            @Override
            public void onErrorCode(int code, String message) {
                super.onErrorCode(code, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Uses the first scene "7" banner as the week star icon, and taps on it go to
     * handleBannerClick. The icon is hidden when no banner comes back or when the room category is
     * 5 or 6. Exceptions, for example from missing room info, are swallowed.
     */
    public final void loadWeekStarBanner() {
        if (!ConfigPrefs.isRoomBannerOpen()) {
            return;
        }

        Map<String, Object> params = new ArrayMap<>();
        params.put("scene", "7");
        ServiceLocator.getUserApi().fetchBanners(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<BannerRes>>>() {
            @Override
            public void onSuccess(ApiResponse<List<BannerRes>> response) {
                try {
                    if (response.getData().size() > 0) {
                        iv_weekStar.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadSimple(iv_weekStar, response.getData().get(0).getImg());
                        iv_weekStar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleBannerClick(response.getData().get(0));
                            }
                        });

                        if (ChatRoomManager.getInstance().getRoomInfo().getCategory() == 6 || ChatRoomManager.getInstance().getRoomInfo().getCategory() == 5) {
                            iv_weekStar.setVisibility(View.GONE);
                        }
                        return;
                    }
                    iv_weekStar.setVisibility(View.GONE);
                } catch (Exception e) {
                }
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
     * Posts the room id to toggleRoomLock. Success gives no feedback here; a failure shows a
     * toast.
     */
    public final void toggleRoomLock() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getRoomId());
        ServiceLocator.getGiftRecordApi().toggleRoomLock(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Opens the user card for a member list entry, passing its id as a string.
     */
    public void showUserDialog22(RoomUserListBean bean) {
        showUserDialog(String.valueOf(bean.getUserId()));
    }

    /**
     * Confirming closes this dialog and the given operate dialog, if there is one, then calls
     * changeUserRole with operateType. Cancelling only closes this dialog.
     */
    public final void showConfirmDialog(String msg, int operateType, String userId, @Nullable RoomOpatateDialog opatateDialog) {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitle("提示");
        commonDialog.setMessage(msg);
        commonDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                if (opatateDialog != null) {
                    opatateDialog.dismiss();
                }
                changeUserRole(operateType, String.valueOf(userId));
            }
        });
        commonDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Both banners start at page 0 and are tied to this fragment's lifecycle. The adapters start
     * empty and are filled by the banner loaders. Each item loads its image and sends taps to
     * handleBannerClick.
     */
    public final void initBanners() {
        banner.setStartPosition(0);
        bannerOther.setStartPosition(0);
        banner.addBannerLifecycleObserver(this);
        bannerOther.addBannerLifecycleObserver(this);

        banner.setIndicator(new CircleIndicator(getContext()));
        CircleIndicator indicator = new CircleIndicator(getContext());

        bannerOther.setIndicator(indicator, true);

        topBannerAdapter = new SamllBannerAdapter(new ArrayList<>()) {
            @Override
            public void onBindView(SamllBannerAdapter.ViewHolder holder, BannerRes data, int position, int size) {
                ImageLoader.getInstance().loadSimple(holder.imageView, data.getImg());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBannerClick(data);
                    }
                });
            }
        };
        bottomBannerAdapter = new SamllBannerAdapter(new ArrayList<>()) {
            @Override
            public void onBindView(SamllBannerAdapter.ViewHolder holder, BannerRes data, int position, int size) {
                ImageLoader.getInstance().loadSimple(holder.imageView, data.getImg());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBannerClick(data);
                    }
                });
            }
        };

        banner.setAdapter(topBannerAdapter, false);
        banner.setIndicatorSelectedColorRes(R.color.white);
        bannerOther.setAdapter(bottomBannerAdapter, false);
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE.
     */
    public final void hideNoticeContent() {
        tvNoticeContent.setVisibility(View.INVISIBLE);
    }

    // 按 banner 的路由打开对应弹窗或页面
    public final void handleBannerClick(BannerRes res) {
        // Checks run in order and the first match wins: exact "SjbhDialog", then the "YmlyDialog",
        // "MfqDialog" and "SUGARDialog" prefixes, then any router containing "isDialog=y", opened
        // in a WebDialog on the activity's manager, and finally RouterNavigator. Example:
        // "MfqDialog?isDialog=y" goes to showMfqDialog, not to the web dialog. The router string
        // must be non-null.
        LogUtil.logDebug("data.getAndroidRouter() : " + res.getAndroidRouter());
        if (res.getAndroidRouter().equals("SjbhDialog")) {
            showSjbhDialog();
        } else if (res.getAndroidRouter().startsWith("YmlyDialog")) {
            showYmlyDialog();
        } else if (res.getAndroidRouter().startsWith("MfqDialog")) {
            showMfqDialog();
        } else if (res.getAndroidRouter().startsWith("SUGARDialog")) {
            showSugarDialog();
        } else if (res.getAndroidRouter().contains("isDialog=y")) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            new WebDialog(res.getAndroidRouter()).show(getActivity().getSupportFragmentManager(), "Web");
        } else {
            RouterNavigator.navigateTo(res.getAndroidRouter());
        }
    }

    public final void showYmlyDialog() {
    }

    public final void showMfqDialog() {
    }

    public final void showSugarDialog() {
    }

    public final void showSjbhDialog() {
    }

    /**
     * Seeds the list on a first join. It does nothing while the screen is closed, on a rejoin or
     * after a room-type change. Otherwise the visible list is reset, and a welcome entry (type 1)
     * and the announcement, if any (type 4), are added to both the adapter and the shared list.
     * For users whose type is not "checker", a type 5 entry is added too, and an EnterRoomBean
     * with their avatar, nickname and any entry effect or vehicle goes to onEnterRoom when
     * isShow() allows.
     */
    public final void addWelcomeMessages() {
        if (ConfigPrefs.isRoomPubScreenOpen()) {
            return;
        }
        if (!ChatRoomManager.getInstance().isReJoin()) {
            if (ChatRoomManager.getInstance().isChangeTypeRoom()) {
                return;
            }

            wordListAdapter.setNewInstance(new ArrayList<>());
            TyMsgBean tyMsgBean = new TyMsgBean();
            tyMsgBean.setSelf(true);
            tyMsgBean.setContent(UserCache.getInstance().getCommonConfig().getWelcomeMSg());
            tyMsgBean.setItemType(1);
            wordListAdapter.addData(tyMsgBean);
            ChatRoomManager.getInstance().getMessages().add(tyMsgBean);

            if (ChatRoomManager.getInstance().getRoomInfo() != null && !TextUtils.isEmpty(ChatRoomManager.getInstance().getRoomInfo().getAnnouncement())) {
                TyMsgBean tyMsgBeanD = new TyMsgBean();
                tyMsgBeanD.setSelf(true);
                tyMsgBeanD.setContent(ChatRoomManager.getInstance().getRoomInfo().getAnnouncement());
                tyMsgBeanD.setItemType(4);
                wordListAdapter.addData(tyMsgBeanD);
                ChatRoomManager.getInstance().getMessages().add(tyMsgBeanD);
            }

            if (!"checker".equals(UserCache.getInstance().getUserInfo().getUserType())) {
                TyMsgBean tyMsgBean1 = new TyMsgBean();
                tyMsgBean1.setSelf(true);
                tyMsgBean1.setItemType(5);
                wordListAdapter.addData(tyMsgBean1);
                ChatRoomManager.getInstance().getMessages().add(tyMsgBean1);

                EnterRoomBean enterRoomBean = new EnterRoomBean();
                String entryEffect = UserSession.getInstance().getUserInfoExt().getEntryEffect();
                if (!TextUtils.isEmpty(entryEffect)) {
                    enterRoomBean.setEntryEffect(entryEffect);
                }

                enterRoomBean.setFromAvatar(UserCache.getInstance().getUserInfo().getAvatar());
                enterRoomBean.setFromNickName(UserCache.getInstance().getUserInfo().getNickname());

                String vehicle = UserSession.getInstance().getUserInfoExt().getVehicle();
                if (!TextUtils.isEmpty(vehicle)) {
                    enterRoomBean.setVehicle(vehicle);
                }
                if (enterRoomBean.isShow()) {
                    onEnterRoom(enterRoomBean);
                }
            }
        }
    }

    /**
     * Reacts to NIM room connection changes. chatNotifyPending starts true, so the first LOGINED
     * after joining is silent. NET_BROKEN clears the flag; after that, LOGINING shows a connecting
     * toast, and the next LOGINED shows a success toast, sets the flag again and refetches room
     * detail. Example: broken, then logining, then logined gives three toasts and one fetch.
     */
    public Observer<ChatRoomStatusChangeData> statusObserver = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            LogUtil.logDebug("ChatRoomStatusChangeData :" + status.status);
            if (status.status == StatusCode.LOGINED) {
                if (chatNotifyPending) {
                    return;
                }
                ToastUtils2.showMessage(getContext(), "连接聊天服务器成功");
                chatNotifyPending = true;

                fetchRoomDetail(roomId);
            } else if (status.status == StatusCode.NET_BROKEN) {
                chatNotifyPending = false;
                ToastUtils2.showMessage(getContext(), "当前网络不佳,聊天室断开连接");
            } else if (status.status == StatusCode.LOGINING) {
                if (chatNotifyPending) {
                    return;
                }
                ToastUtils2.showMessage(getContext(), "正在连接聊天服务器...");
            }
        }
    };
    /**
     * Gate for the connection toasts and the refetch in statusObserver; it is cleared by
     * NET_BROKEN and set again by the next LOGINED.
     */
    public boolean chatNotifyPending = true;
}
