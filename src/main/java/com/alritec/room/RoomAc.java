/*
 * Hosts a chat room screen: a swipeable pager of three pages (member list, a page picked by the
 * room's category, and a ranking page) drawn over a static image or a looping muted video, with a
 * gift animation layer on top. Room data is read from ChatRoomManager. When it holds no RoomInfo
 * yet, loadRoomDetail fetches it, stores it there and calls refreshFragments again to build the
 * pages. Room-page events reach the activity through the shared RoomCallback in notifyListener,
 * and LiveDataBus keys switch pages, join another room or reload after a room type change. finish
 * releases the gift view and clears ChatRoomManager callbacks.
 */
package com.alritec.room;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.EnterRoomBean;
import com.alritec.module_base.base_api.res_data.GiftAnimBean;
import com.alritec.module_base.base_api.res_data.RoomExRedPackDetailBean;
import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_api.res_data.RoomInfoSyncBean;
import com.alritec.module_base.base_api.res_data.RoomRedpacketBean;
import com.alritec.module_base.base_api.res_data.RoomUserListBean;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;
import com.alritec.module_base.base_api.res_data.gift.GiftMsgBean;
import com.alritec.module_base.base_api.res_data.gift.TopNotifyBean;
import com.alritec.module_base.base_gift.fragment.ChatRoomGiftDialog;
import com.alritec.module_base.base_gift.widget.ChatRoomGiftAnimView;
import com.alritec.module_base.report.ReportActivity;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.roomtype.BaseRoomFragment;
import com.alritec.room.roomtype.GrounpBlindRoomFragment;
import com.alritec.room.roomtype.PKRoomFragment;
import com.alritec.room.roomtype.PartyRoomFragment;
import com.alritec.room.roomtype.PersonBlindRoomFragment;
import com.alritec.room.roomtype.PersonRoomFragment;
import com.alritec.room.roomtype.RadioRoomFragment;
import com.alritec.room.ui.dialog.CloseRoomDialog;
import com.alritec.room.ui.dialog.RoomMoreDialogFragment;
import com.alritec.room.ui.dialog.RoomRankFg;
import com.alritec.room.ui.dialog.RoomUserFragment;
import com.alritec.room.widget.RoomTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import app.service.ServiceLocator;

import app.gift.GiftClickListener;
import app.gift.TextCallback;


import app.chatroom2.ChatRoomManager;
import app.chatroom2.LeaveRoomCallback;
import app.chatroom2.LiveDataBus;
import app.chatroom2.RoomInfoSyncListener;
import app.chatroom2.UserSession;

import app.common.ClickUtils;
import app.common.DialogFragmentUtils;
import app.common.ImageLoader;
import app.common.Logger;
import app.common.RouterNavigator;
import app.common.UserIdCodec;

import app.callback.JoinCallback;

import app.channel.LogUtil;
import app.channel.RequestSigner;

import app.effect.GiftEffectUtils;

import listener.UserClickListener;

import toast.ToastUtils2;

import app.network.ResponseCallback;

@Route(path = "/module_room/Room")
public class RoomAc extends BaseAc implements RoomInfoSyncListener {
    /**
     * Page order in fragments is fixed at 0 = member list, 1 = room-type page, 2 = ranking;
     * setCurrentPage, updatePagerIndicator and the page listener all rely on it.
     */
    public CustomViewPager viewPager;
    public List<Fragment> fragments;
    public RoomFragmentAdapter fragmentAdapter;

    /**
     * Starts as an empty string but is overwritten from the intent extra in initViews and
     * onNewIntent, so it becomes null when the extra is absent; loadRoomDetail's TextUtils.isEmpty
     * check covers both empty and null.
     */
    @Autowired
    public String roomId = "";
    public LinearLayout pagerIndexLayout;
    public RoomTitleView titleView;
    /**
     * Built in initViews before refreshFragments runs, because refreshFragments hands it to each
     * new room-type fragment through setRoomCallback.
     */
    public RoomCallback notifyListener;

    /**
     * Created on the first close request and then reused, with its close listener replaced on
     * every request.
     */
    public CloseRoomDialog closeRoomDialog;
    public ConstraintLayout contentLayout;
    public VideoView videoView;
    /**
     * The page at index 1; finish calls its clearRoomCache, so it stays null until room info has
     * been loaded at least once.
     */
    public BaseRoomFragment roomFragment;
    public ChatRoomGiftAnimView giftAnimView;
    public FrameLayout animationLayout;
    public ImageView chatBackground;
    public Intent launchIntent;

    /**
     * Driven by the "ROOM_PAGER_CHANGED" bus key; the value is a page index in the fixed 0..2
     * order.
     */
    private void setCurrentPage(Integer pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * Driven by the "ROOM_CHANGED" bus key; a failed join closes this screen, while the start,
     * joined and error callbacks do nothing here.
     */
    private void joinRoom(String newRoomId) {
        ChatRoomManager.getInstance().joinRoomWithCallback(this, newRoomId, new JoinCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onJoined() {
            }

            @Override
            public void onJoinFailed(String error) {
                finish();
            }

            public void onJoinError(String errorMsg) {
            }
        });
    }

    /**
     * Sets the change-type flag before reloading so that onEnterRoom suppresses enter banners
     * while the room is rebuilt; initViews resets the flag to false.
     */
    private void onRoomTypeChanged(Integer value) {
        ChatRoomManager.getInstance().setChangeTypeRoom(true);
        loadRoomDetail(roomId);
    }

    @Override
    public void onRoomInfoSync(RoomInfoSyncBean roomInfoSyncBean) {
        // A null sync is ignored; otherwise only the hot value in the title is updated, formatted
        // through UserIdCodec.format.
        if (roomInfoSyncBean == null) return;
        titleView.setHotValue(UserIdCodec.format(roomInfoSyncBean.getHotValue()));
    }


    public FrameLayout getAnimationLayout() {
        return animationLayout;
    }


    /**
     * Does nothing until ChatRoomManager has room info. isChecked is the requested state: the
     * toast and the title's like icon follow it on success and ignore the returned Boolean. On
     * failure the server message is shown and the icon is left unchanged.
     */
    public void updateLikeStatus(boolean isChecked) {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) return;
        Map<String, Object> params = new ArrayMap<>();
        params.put("liked", isChecked);
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());

        ServiceLocator.getGiftRecordApi()
                .likeRoom(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        if (isChecked) {
                            ToastUtils2.showToast(RoomAc.this, "收藏成功！");
                            titleView.setLike(true);
                        } else {
                            ToastUtils2.showToast(RoomAc.this, "已取消收藏");
                            titleView.setLike(false);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.showError(RoomAc.this, msg);
                    }

                }));
    }

    /**
     * Maps the room category to a page: 2 GrounpBlindRoomFragment, 3 RadioRoomFragment, 0
     * PersonRoomFragment, 4 PersonBlindRoomFragment, 6 PKRoomFragment. Any other value, for
     * example 1 or 5, falls through to PartyRoomFragment. Each page is created with the current
     * roomId.
     */
    public final BaseRoomFragment createRoomFragment(int roomType) {
        if (roomType == 2) {
            return GrounpBlindRoomFragment.newInstance(roomId);
        } else if (roomType == 3) {
            return RadioRoomFragment.newInstance(roomId);
        } else if (roomType == 0) {
            return PersonRoomFragment.newInstance(roomId);
        } else if (roomType == 4) {
            return PersonBlindRoomFragment.newInstance(roomId);
        } else if (roomType == 6) {
            return PKRoomFragment.newInstance(roomId);
        } else {
            return PartyRoomFragment.newInstance(roomId);
        }
    }

    /**
     * Asks the server for the red packets in the current room and passes both lists to the gift
     * view. Error toasts are turned off through showErrorMsg, so a failure leaves the previous
     * lists in place without notice.
     */
    public final void loadRedPacketList() {
        if (ChatRoomManager.getInstance() == null) return;

        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", ChatRoomManager.getInstance().getCurrentRoomId());
        ServiceLocator.getGiftRecordApi()
                .getExistRedPackage(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomExRedPackDetailBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<RoomExRedPackDetailBean> response) {
                        giftAnimView.setRedPacketList(response.getData().getRoomRedPackageList());
                        giftAnimView.setNotifyRedPackets(response.getData().getNotifyAllRedPackageList());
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
     * The selected dot gets the white shape at 18dp width and every other dot the dark drawable at
     * 6dp. For example, with three dots and index 1 the widths become 6, 18 and 6dp, converted to
     * pixels by AutoSizeUtils.
     */
    public final void updatePagerIndicator(int currentPageIndex) {
        for (int i = 0; i < pagerIndexLayout.getChildCount(); i++) {
            pagerIndexLayout.getChildAt(i).setBackgroundResource(i == currentPageIndex ? R.drawable.shape_white_c20 : R.drawable.index_dark);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pagerIndexLayout.getChildAt(i).getLayoutParams();
            layoutParams.width = AutoSizeUtils.dp2px(RoomAc.this, i == currentPageIndex ? 18f : 6f);
            pagerIndexLayout.getChildAt(i).setLayoutParams(layoutParams);
        }
    }


    /**
     * Rebuilds the three pages from ChatRoomManager's RoomInfo, or starts loadRoomDetail when
     * there is none; that request's success calls back here once the info is stored. Any exception
     * raised while building is caught and dropped, so a failure leaves the pager as it was.
     */
    public final void refreshFragments() {
        try {
            LogUtil.noOpLog("refreshFragment");
            fragments.clear();
            if (ChatRoomManager.getInstance().getRoomInfo() != null) {
                RoomUserFragment userFragment = new RoomUserFragment();
                fragments.add(userFragment);
                userFragment.setListener(new UserClickListener() {
                    @Override
                    public void onItemClick(RoomUserListBean userInfo) {
                        // Posts the tapped user's id so that a listener on this bus key can open
                        // that user's card.
                        LiveDataBus.getInstance().get("LiveDataBus_SHOW_PERSON_ROOM").postValue(userInfo.getUserId());
                    }

                    @Override
                    public void onAvatarClick(RoomUserListBean userInfo) {
                    }
                });
                bindRoomInfo(ChatRoomManager.getInstance().getRoomInfo());
                int roomType = ChatRoomManager.getInstance().getRoomInfo().getCategory();
                // Replacing roomFragment here means finish clears the cache of the newest room
                // page only.
                roomFragment = createRoomFragment(roomType);
                roomFragment.setRoomCallback(notifyListener);
                fragments.add(roomFragment);
                applyRoomBackground(roomType);
                // A non-empty dynamic background switches on the video view, which loops muted
                // through the listeners set in initViews and is started in onResume.
                if (!TextUtils.isEmpty(ChatRoomManager.getInstance().getRoomInfo().getDynamicBackground())) {
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(ChatRoomManager.getInstance().getRoomInfo().getDynamicBackground()));
                }
                RoomRankFg rankFragment = new RoomRankFg();
                fragments.add(rankFragment);

                // The page listener is attached only before the adapter exists, that is on the
                // first successful build, so later rebuilds don't stack duplicate listeners. This
                // check must stay ahead of the adapter creation below.
                if (fragmentAdapter == null) viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        updatePagerIndicator(position);
                        // Selecting the member page reloads its list, relying on fragments.get(0)
                        // always being the RoomUserFragment.
                        if (position == 0) {
                            ((RoomUserFragment) fragments.get(0)).refresh();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                if (fragmentAdapter == null) {
                    fragmentAdapter = new RoomFragmentAdapter(getSupportFragmentManager(), fragments);
                    viewPager.setAdapter(fragmentAdapter);

                } else {
                    // Later rebuilds reuse the adapter, which holds the same fragments list that
                    // was just cleared and refilled.
                    fragmentAdapter.notifyDataSetChanged();
                }
                // With a limit equal to the page count (3), every page stays alive while the user
                // swipes between them.
                viewPager.setOffscreenPageLimit(fragments.size());
                // Opens on the room-type page rather than the member list.
                viewPager.setCurrentItem(1);
            } else {
                loadRoomDetail(roomId);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Fills the title bar and wires its buttons. The like button sends the opposite of the current
     * state and ignores fast repeated taps. "More" opens a dialog with report, exit and close
     * actions.
     */
    public final void bindRoomInfo(RoomInfo roomInfo) {
        // 优先显示特殊ID，没有时显示房间号
        titleView.setCover(roomInfo.getCover()).setTitle(roomInfo.getTitle()).setDisplayId(String.valueOf(TextUtils.isEmpty(roomInfo.getSpecialId()) ? roomInfo.getShowRoomId() : roomInfo.getSpecialId()))
                .setHotValue(UserIdCodec.format(roomInfo.getHotValue())).setLike(roomInfo.isLike()).setRoomTitleListener(new RoomTitleView.RoomTitleListener() {
            @Override
            public void onLikeClick(boolean isLike) {
                if (ClickUtils.isFastDoubleClick()) return;
                updateLikeStatus(!isLike);
            }

            @Override
            public void onMoreClick() {
                //更多
                RoomMoreDialogFragment roomMoreDialogFragment = RoomMoreDialogFragment.Companion.newInstance(roomId);
                roomMoreDialogFragment.setListener(new RoomMoreDialogFragment.MoreDialogListener() {
                    private void finishRoom() {
                        RoomAc.this.finish();
                    }

                    @Override
                    public void onReportClick() {
                        RouterNavigator.openReportWithType(ReportActivity.getRoomType(), roomId);
                    }

                    @Override
                    public void onExitClick() {
                        // Exit goes through verifyRoomAccess and finishes only when its callback
                        // runs, while close below finishes at once.
                        ChatRoomManager.getInstance().verifyRoomAccess(RoomAc.this, roomId, () -> finishRoom());
                    }

                    @Override
                    public void onCloseClick() {
                        RoomAc.this.finish();
                    }
                });
                // The helper is used so that repeated taps don't stack several copies of the
                // dialog.
                DialogFragmentUtils.showDialogIfAbsent(roomMoreDialogFragment, getSupportFragmentManager());
            }
        });
    }

    public void setAnimationLayout(FrameLayout animationLayout) {
        this.animationLayout = animationLayout;
    }

    /**
     * Categories 0 and 3 use bundled drawables; any other category loads the room's background
     * image with a default placeholder, which needs ChatRoomManager's RoomInfo to be non-null.
     */
    public final void applyRoomBackground(int roomType) {
        switch (roomType) {
            case 0:
                chatBackground.setImageResource(R.drawable.ic_two_room_bg);
                break;
            case 3:
                chatBackground.setImageResource(R.drawable.ic_radio_room_bg);
                break;
            default:
                ImageLoader.getInstance().loadWithPlaceholderRes(chatBackground, ChatRoomManager.getInstance().getRoomInfo().getBackground(), R.drawable.room_bg_room_default);
        }
    }

    /**
     * Cancelling the gift dialog opens the payment page with the "room_gift" source, and choosing
     * a gift does nothing here.
     */
    public final void showGiftDialog() {
        ChatRoomGiftDialog chatRoomGiftDialog = new ChatRoomGiftDialog();
        chatRoomGiftDialog.setGiftClickListener(new GiftClickListener() {
            @Override
            public void onCancel() {
                RouterNavigator.openPay("room_gift");
            }

            @Override
            public void onGiftClick(GiftItemBean giftItemBean) {

            }
        });
        chatRoomGiftDialog.show(getSupportFragmentManager());
    }

    @Override
    public void finish() {
        // The base finish runs first, then the gift view is released and the room manager is
        // switched to its minimised-window state, and the word and blind-room callbacks are
        // cleared. Each step runs on every call, whether a dialog, a failed join or the close
        // button triggered it.
        super.finish();
        if (giftAnimView != null) giftAnimView.release();
        ChatRoomManager.getInstance().onMinWindowState();
        ChatRoomManager.getInstance().clearWordCallback();
        ChatRoomManager.getInstance().clearBlindRoomCallback();
        if (roomFragment != null)
            roomFragment.clearRoomCache();
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_activity_room;
    }

    /**
     * Registers this activity for room info sync, which onDestroy undoes, and subscribes to the
     * page and room change keys tied to this activity's lifecycle.
     */
    public final void initListener() {
        ChatRoomManager.getInstance().setRoomStateListener(this);
        LiveDataBus.getInstance().with("ROOM_PAGER_CHANGED", Integer.class).observe(this, this::setCurrentPage);
        LiveDataBus.getInstance().with("ROOM_CHANGED", String.class).observe(this, this::joinRoom);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView = findViewById(R.id.room_title);
        animationLayout = findViewById(R.id.flAnimation);
        // Pushes the title below the status bar by using its height as the top margin.
        ConstraintLayout.LayoutParams flp = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        flp.topMargin = ImmersionBar.getStatusBarHeight(this);
        titleView.setLayoutParams(flp);
        pagerIndexLayout = findViewById(R.id.llPagerIndex);
        GestureDetector gestureDetector = new GestureDetector(this, new RoomSwipeListener());
        // The root view sends every touch to the swipe detector and returns true, so it consumes
        // all touches that reach it.
        findViewById(R.id.rootLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        LogUtil.noOpLog("initViews");
        // Re-reads the extra directly, so roomId is set even when the ARouter injection was not
        // run.
        roomId = getIntent().getStringExtra("roomId");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Marks the room as entered and clears the change-type flag before any page is built, so
        // enter banners show normally.
        ChatRoomManager.getInstance().onEnterRoomState();
        ChatRoomManager.getInstance().setChangeTypeRoom(false);
        viewPager = findViewById(R.id.view_pager);
        contentLayout = findViewById(R.id.mCl);
        videoView = findViewById(R.id.player);
        chatBackground = findViewById(R.id.chat_bg);
        giftAnimView = findViewById(R.id.giftView);
        // Restarting on completion, together with muting in onPrepared, turns the dynamic
        // background into a silent loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
                LogUtil.noOpLog("video onPrepared");
            }
        });
        notifyListener = new RoomCallback() {
            @Override
            public void onTopNotify(TopNotifyBean notify) {
                // Notice type 6 is shown as a banner and 9 as a marquee; every other type uses the
                // default top notice.
                if (notify.getType() == 6) {
                    giftAnimView.showTopNotifyBanner(notify);
                } else if (notify.getType() == 9) {
                    giftAnimView.showTopNotifyMarquee(notify);
                } else {
                    giftAnimView.showTopNotify(notify);
                }
            }

            @Override
            public void onCloseRoom() {
                if (ClickUtils.isFastDoubleClick()) return;
                if (closeRoomDialog == null) {
                    closeRoomDialog = new CloseRoomDialog();
                }
                // Each open sets a new listener. Close leaves through verifyRoomAccess and
                // finishes afterwards, exit finishes at once, and the password action joins using
                // the entered text, finishing only if the join fails.
                closeRoomDialog.setCloseListener(new GiftEffectUtils() {
                    @Override
                    public void onClose() {
                        ChatRoomManager.getInstance().verifyRoomAccess(RoomAc.this, roomId, new LeaveRoomCallback() {
                            @Override
                            public void onComplete() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onExit() {
                        finish();
                    }

                    @Override
                    public void onJoinWithPassword(String password) {
                        ChatRoomManager.getInstance().joinRoomWithCallback(RoomAc.this, password, new JoinCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onJoined() {
                            }

                            @Override
                            public void onJoinFailed(String error) {
                                finish();
                            }

                            public void onJoinError(String errorMsg) {
                            }
                        });
                    }
                });
                closeRoomDialog.show(getSupportFragmentManager());

            }

            @Override
            public void onRedpacket(RoomRedpacketBean mOrderEntity) {
                //房间红包状态变更
                loadRedPacketList();
            }

            // Copies the animation event into a GiftMsgBean for the gift message list and plays
            // the full animation only when isNeedAnim is set. Integer.parseInt throws
            // NumberFormatException if the recipient id is not a decimal integer.
            @Override
            public void onComboGift(GiftAnimBean giftAnimetionBean) {
                GiftMsgBean bean = new GiftMsgBean();
                bean.setGiftId(giftAnimetionBean.getGiftId());
                bean.setGiftname(giftAnimetionBean.getGiftName());
                bean.setGiftNum(giftAnimetionBean.getGiftNumber());
                bean.setGiftIcon(giftAnimetionBean.getIconUrl());
                bean.setAvter(giftAnimetionBean.getAvatar());
                bean.setNickname(giftAnimetionBean.getNickname());
                bean.setToUserName(giftAnimetionBean.getToNickname());
                bean.setToUserId(Integer.parseInt(giftAnimetionBean.getToUserId()));
                giftAnimView.addGiftMessage(bean);
                if (giftAnimetionBean.isNeedAnim()) giftAnimView.playGiftAnim(giftAnimetionBean);
            }

            @Override
            public void onEnterRoom(EnterRoomBean enterRoomBean) {
                // Enter banners are hidden while a room type change reload is running, so a
                // rebuild doesn't replay them.
                if (!ChatRoomManager.getInstance().isChangeTypeRoom()) {
                    giftAnimView.showEnterRoom(enterRoomBean);
                }
            }

            @Override
            public void onRechargeClick() {
                // Teen mode blocks the gift and recharge dialog and shows an error toast instead.
                if (UserSession.getInstance().isTeenAgersOpen()) {//模式开启
                    ToastUtils2.showError(RoomAc.this, "青少年禁止充值");
                    return;
                }
                showGiftDialog();
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        giftAnimView.setOnTopNotifyClick(new TextCallback() {
            @Override
            public void onText(String text) {
                // Tapping a top notice carries a room id: the current room only shows an error
                // toast, any other room is joined, and a failed join closes this screen.
                if (text.equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
                    ToastUtils2.showError(RoomAc.this, "已在该房间");
                } else {
                    ChatRoomManager.getInstance().joinRoomWithCallback(RoomAc.this, text, new JoinCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onJoined() {
                        }

                        @Override
                        public void onJoinFailed(String error) {
                            finish();
                        }

                        public void onJoinError(String errorMsg) {
                        }
                    });
                }
            }
        });
        setNeedFloatingView(false);
        // The list must exist before refreshFragments, which clears it first.
        fragments = new ArrayList<>();
        refreshFragments();

        LiveDataBus.getInstance().with("LiveDataBus_ROOM_TYPE_CHANGE", Integer.class).observe(this, this::onRoomTypeChanged);

        // Runs after the pages are built, so the gift view has red packet data as the room opens.
        this.loadRedPacketList();
        initListener();
    }

    /**
     * Returns at once for a null or empty id. On success the RoomInfo is stored in
     * ChatRoomManager, the title and background are bound, and the pages are rebuilt. Error toasts
     * are turned off, so a failed load leaves the screen as it was.
     */
    public final void loadRoomDetail(String roomId) {
        if (TextUtils.isEmpty(roomId)) return;
        LogUtil.noOpLog("getRoomDetail : " + roomId);
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", roomId);
        ServiceLocator.getGiftRecordApi()
                .getRoomDetail(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<RoomInfo> response) {
                        ChatRoomManager.getInstance().updateRoomInfo(response.getData());
                        bindRoomInfo(response.getData());
                        applyRoomBackground(response.getData().getCategory());
                        refreshFragments();
                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onErrorCode(int code, String msg) {
                        super.onErrorCode(code, msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // After the base handling, the room manager is also put into its minimised-window state,
        // keeping the room alive as a floating window.
        super.onBackPressed();
        ChatRoomManager.getInstance().onMinWindowState();

    }

    @Override
    public void onDestroy() {
        // Removes the room state listener before the base teardown, so no sync reaches a destroyed
        // activity.
        ChatRoomManager.getInstance().clearRoomStateListener();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.noOpLog("onNewIntent");
        ChatRoomManager.getInstance().onEnterRoomState();
        // Replacing the stored intent makes getIntent return the new one, so the roomId read below
        // comes from the latest launch.
        setIntent(intent);
        if (getIntent() != null) {
            roomId = getIntent().getStringExtra("roomId");
        }
        LogUtil.noOpLog("onNewIntent roomId: " + roomId);
        // Rebuilds from ChatRoomManager's current RoomInfo; the new roomId is only used directly
        // if that info is missing and a detail load is needed.
        refreshFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
        // Goes through the ChatRoomManager in the app.chatroom package, not the app.chatroom2 one
        // used elsewhere in this class, to turn off local notices while the room is in front.
        app.chatroom.ChatRoomManager.getInstance().setLocalNoticeOpen(false);
    }

    public final void onRoomIdUpdated(String newRoomId) {
    }


    @Override
    public boolean touchHideSoft() {
        return false;
    }

    /**
     * A fling counts as a swipe only when it is mostly horizontal, moves more than 100px and is
     * faster than 100px per second. For example, dx = -150, dy = 40 and vx = -800 call
     * onSwipeLeft. Both swipe handlers only write a debug log.
     */
    public class RoomSwipeListener extends GestureDetector.SimpleOnGestureListener {
        public static final int minSwipeDistance = 100;
        public static final int minSwipeVelocity = 100;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();

            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity) {
                if (deltaX > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
            }
            // The base result is returned whatever the outcome, so a detected swipe does not
            // change what the detector reports.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        public final void onSwipeRight() {
            Logger.logDebug("处理右滑事件的逻辑");
        }

        public final void onSwipeLeft() {
            Logger.logDebug("处理左滑事件的逻辑");
        }
    }
}
