/*
 * Runs the group blind-date room. A mic grid view shows the seats, countdowns, speaking state and
 * chat bubbles, and this fragment passes room events into it. User actions become signed
 * dating-operation requests, all sent through requestOperation with a numeric opType; delay and
 * end-game go out only after a confirmation dialog. Date success and failure play as SVGA
 * animations in one image view, datingSucView, decoded by one parser that is created when first
 * needed. Success pairs are queued in datingSucItems and played one after another from the view's
 * repeat callback, with curPosition as the cursor. initViews must run before either animation
 * method, because datingSucView is used without a null check.
 */
package com.alritec.room.roomtype;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.DatingFailBean;
import com.alritec.module_base.base_api.res_data.DatingRoomStepBean;
import com.alritec.module_base.base_api.res_data.DatingSelectListBean;
import com.alritec.module_base.base_api.res_data.DatingSucItemBean;
import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;
import com.alritec.room.R2;
import com.alritec.room.ui.dialog.SelectedRingDialog;
import com.alritec.room.widget.GounpBlindMicView;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.DatingCallback;
import app.channel.LogUtil;
import app.channel.RequestSigner;
import app.common.ConfigPrefs;
import app.common.ImageLoader;
import app.common.ScreenUtils;
import app.service.ServiceLocator;
import app.user.UserCache;
import app.network.ResponseCallback;
import dialog.CommonDialog;

import toast.ToastUtils2;

import listener.GrounpBlindClickListener;
import operate.RoomMicCallback;

import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAVideoEntity;

import androidx.annotation.NonNull;

public class GrounpBlindRoomFragment extends BaseRoomFragment implements RoomMicCallback, GrounpBlindClickListener, DatingCallback {
    @BindView(R2.id.tyMicView)
    public GounpBlindMicView tyMicView;
    public SVGAParser svgaParser;
    public SVGAImageView datingSucView;

    /**
     * Stores the room id in the fragment arguments under the key "roomId".
     */
    public static GrounpBlindRoomFragment newInstance(String roomId) {
        GrounpBlindRoomFragment fragment = new GrounpBlindRoomFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_blind_grounp;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Makes this fragment the blind-room callback held by the ChatRoomManager singleton, so
        // the DatingCallback methods below can be invoked from there.
        ChatRoomManager.getInstance().setBlindRoomCallback(this);
        datingSucView = rootView.findViewById(R.id.datingSuc);
        // Two loops: the first one's repeat moves on to the next matched pair, the last pair ends.
        datingSucView.setLoops(2);
        // Makes this fragment the mic view's mic callback and click listener, so seat taps, round
        // changes and the delay and end-game buttons arrive back here.
        tyMicView.setMicCallback(this);
        tyMicView.setGrounpBlindClickListener(this);
    }

    @Override
    public void onUiTick() {
        super.onUiTick();
        if (tyMicView != null) {
            // Runs on every UI tick so the seat countdowns shown in the mic view keep moving.
            tyMicView.refreshCountDown();
        }
    }

    @Override
    public void applyRoomInfo(RoomInfo roomInfo) {
        super.applyRoomInfo(roomInfo);
        if (tyMicView != null) {
            // Resets the mic view after the base class has applied the new room info; onDatingStep
            // does the same reset on each step change.
            tyMicView.reset();
        }
    }

    @Override
    public void onSeatList(List<SeatListBean> itemBeans) {
        super.onSeatList(itemBeans);
        if (tyMicView != null) {
            tyMicView.setData(itemBeans);
        }
    }

    @Override
    public void onSeatClick(SeatListBean bean) {
        // A null seat is ignored. Otherwise the seat's user id goes out as toUserId with opType 4,
        // and an empty id leaves toUserId out of the request.
        if (bean == null) {
            return;
        }
        requestOperation(STATE_CLICK_MIC, bean.getUserId());
    }

    @Override
    public void onMicIndexes(List<Integer> list) {
        if (tyMicView != null) {
            // Passes the list of mic indexes straight to the mic view's countdown setter.
            tyMicView.setCoutDown(list);
        }
    }

    @Override
    public void onRoundStart() {
        requestOperation(STATE_ROUND_START, "");
    }

    @Override
    public void onRoundEnd() {
        requestOperation(STATE_ROUND_END, "");
    }

    /**
     * Only the map's keys matter: they are user ids, and the Integer values are never read. For
     * example, the map {"u1": 5} marks the seat of u1 as speaking and clears the flag on every
     * other non-null seat.
     */
    @Override
    public void onDataLoaded(HashMap<String, Integer> map) {
        if (tyMicView == null) {
            return;
        }
        for (int i = 0; i < tyMicView.getData().size(); i++) {
            SeatListBean seatListBean = tyMicView.getData().get(i);
            if (seatListBean != null) {
                seatListBean.setMicSpeaking(map.containsKey(seatListBean.getUserId()));
                // Each seat is written back at its own index so the view redraws it; null slots
                // are skipped and keep their old display.
                tyMicView.updateSeat(i, seatListBean);
            }
        }
    }

    /**
     * Builds a fixed 75 by 65 dp popup with a transparent background and two entries, delay and
     * end game, each of which opens its confirmation dialog.
     */
    public PopupWindow createOperatePopup() {
        PopupWindow popupWindow = new PopupWindow(mContext);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setWidth(ScreenUtils.dp2px(75.0f));
        popupWindow.setHeight(ScreenUtils.dp2px(65.0f));
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_window_grounp_blind_oprate, null, false);
        view.findViewById(R.id.tvDeley).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelayDialog();
            }
        });
        view.findViewById(R.id.tvEndGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndGameDialog();
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        // With focusable and outside-touchable set and a background drawable supplied, a tap
        // outside the popup closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * opType codes sent to datingOp: 0 is round start, 1 round end, 2 end game, 3 delay and 4 seat
     * click.
     */
    private static final int STATE_CLICK_MIC = 0x4;
    private static final int STATE_ROUND_START = 0x0;
    private static final int STATE_END_GAME = 0x2;
    private static final int STATE_DELAY = 0x3;
    private static final int STATE_ROUND_END = 0x1;

    /**
     * Returns without sending anything when ChatRoomManager has no room info. Otherwise the
     * request carries opType, roomId and the room's dating showId. For example,
     * requestOperation(STATE_DELAY, "") sends opType 3 with no toUserId.
     */
    public final void requestOperation(int opType, String userId) {
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("opType", opType);
        params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        params.put("showId", ChatRoomManager.getInstance().getRoomInfo().getDatingShowId());
        // Round, delay and end-game calls pass "" so their requests have no target user.
        if (!TextUtils.isEmpty(userId)) {
            params.put("toUserId", userId);
        }
        // The whole parameter map is signed as a JSON body and the result is observed with this
        // fragment as owner. onSuccess has an empty body, so on success nothing happens on screen,
        // while onFail shows the failure message in a toast.
        ServiceLocator.getGiftRecordApi().datingOp(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils2.show(getContext(), errorMsg);
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> data) {

            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }

            @Override
            public void onErrorCode(int errorCode, String msg) {
                super.onErrorCode(errorCode, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Sends the delay operation (opType 3) only from the positive button, after the dialog has
     * been dismissed; the negative button only dismisses.
     */
    public final void showDelayDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提示");
        dialog.setMessage("确定花费50酷豆延时1分钟？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestOperation(STATE_DELAY, "");
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same confirmation pattern as the delay dialog, but the positive button sends the end-game
     * operation (opType 2).
     */
    public final void showEndGameDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提示");
        dialog.setMessage("中断游戏将抱起麦上玩家，确定中断吗？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestOperation(STATE_END_GAME, "");

            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shares the lazily created parser and datingSucView with success playback. A fail animation
     * replaces whatever is playing and gets an empty SVGADynamicEntity.
     */
    public final void playFailSvga(DatingFailBean datingFailBean) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        // Setting this callback replaces the success-chain callback, and this one has no onRepeat
        // step. A fail animation therefore stops any queued success pairs from advancing.
        datingSucView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                datingSucView.stopAnimation();
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });
        // If the svga string is not a valid URL, only a stack trace is printed and nothing plays,
        // but the callback above is already in place.
        try {
            svgaParser.decodeFromURL(new URL(datingFailBean.getSvga()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADynamicEntity avatarBitmaps = new SVGADynamicEntity();
                    SVGADrawable drawable = new SVGADrawable(videoItem, avatarBitmaps);
                    datingSucView.setImageDrawable(drawable);
                    datingSucView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, list -> onFailSvgaList(list));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queue of matched pairs for chained success playback; onDatingSucItems replaces its whole
     * contents.
     */
    public List<DatingSucItemBean> datingSucItems = new ArrayList<>();
    /**
     * Index of the next pair to play, not the one playing now: playDatingSucItem stores the pos it
     * is given, which is the played index plus one.
     */
    public int curPosition = 0;

    @Override
    public void onDatingSucceeded(List<GiftItemBean> list, List<DatingSucItemBean> datingSucItemBeans) {
        // Reacts only when the room's dating step is 3; at any other step, or with no room info,
        // the gift list and pairs are ignored.
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getDatingStep() == 3) {
            for (DatingSucItemBean itemBean : datingSucItemBeans) {
                // If the current account chose someone in this pair, the pair goes to the ring
                // dialog unchanged and the scan ends.
                if (itemBean.getUserId().equals(UserCache.getInstance().getAccount())) {
                    SelectedRingDialog dialog = new SelectedRingDialog();
                    dialog.show(getChildFragmentManager());
                    dialog.setData(list, itemBean);
                    return;
                }
                // If the current account was chosen, a swapped copy is built so the dialog again
                // gets the current account as userId. For example, pair A to B seen by B becomes B
                // to A. The scan continues after this case.
                if (itemBean.getToUserId().equals(UserCache.getInstance().getAccount())) {
                    DatingSucItemBean curitem = new DatingSucItemBean();
                    curitem.setUserId(itemBean.getToUserId());
                    curitem.setToUserId(itemBean.getUserId());
                    SelectedRingDialog dialog = new SelectedRingDialog();
                    dialog.show(getChildFragmentManager());
                    dialog.setData(list, curitem);
                }
            }
        }
    }

    @Override
    public void onDatingFailed(DatingFailBean datingFailBean) {
        // Unlike success playback, the fail animation does not check ConfigPrefs.isSvgaOpen.
        playFailSvga(datingFailBean);
    }

    @Override
    public void onTextEvent(String userId, String text) {
        // A user who is not in any seat gets no bubble; the seat index returned by the lookup
        // chooses where the mic view draws the text.
        SeatListBean bean = ChatRoomManager.getInstance().findSeatByUserId(userId);
        if (bean != null && tyMicView != null) {
            tyMicView.showText(bean.getSeatIndex(), text);
        }
    }

    @Override
    public void onCustomEvent(String userId, String text) {
        SeatListBean bean = ChatRoomManager.getInstance().findSeatByUserId(userId);
        if (bean != null && tyMicView != null) {
            tyMicView.showCustom(bean.getSeatIndex(), text);
        }
    }

    @Override
    public void onDelayClick() {
        showDelayDialog();
    }

    @Override
    public void onEndGameClick(View view) {
        showEndGameDialog();
    }

    @Override
    public void onDatingSelectList(List<DatingSelectListBean> list) {

        // The list contents are not read; the callback only clears the current selection in the
        // mic view.
        if (tyMicView != null) {
            tyMicView.clearSelect();
        }
    }

    @Override
    public void onDatingStep(DatingRoomStepBean datingRoomStepBean) {
        if (tyMicView != null) {
            tyMicView.reset();
        }
    }

    /**
     * Worked trace for three queued pairs: onDatingSucItems plays item 0 with pos 1, so
     * curPosition becomes 1. At the repeat, 1 < 3, so item 1 plays and curPosition becomes 2. Then
     * item 2 plays and curPosition becomes 3. At the next repeat 3 < 3 fails, so the last
     * animation runs to its finish and stops.
     */
    public final void playDatingSucItem(DatingSucItemBean bean, int pos) {
        // With SVGA turned off in ConfigPrefs nothing plays and the chain never starts, although
        // onDatingSucItems has already stored the queue.
        if (!ConfigPrefs.isSvgaOpen()) {
            return;
        }
        this.curPosition = pos;
        LogUtil.logDebug("curPosition : " + curPosition);
        // Uses the same parser as playFailSvga, creating it here if no fail animation has run yet.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        datingSucView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                datingSucView.stopAnimation();
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {
                // each loop moves on to the next matched pair
                if (curPosition < datingSucItems.size()) {
                    playDatingSucItem(datingSucItems.get(curPosition), curPosition + 1);
                }
            }

            @Override
            public void onPause() {

            }
        });
        try {
            svgaParser.decodeFromURL(new URL(bean.getSvga()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADynamicEntity avatarBitmaps = new SVGADynamicEntity();
                    // Avatars load asynchronously into the same SVGADynamicEntity instance the
                    // drawable is built from, under the "b_avatar" and "g_avatar" keys, after
                    // playback may already have started.
                    ImageLoader.getInstance().loadBitmap(getContext(), bean.getAvatar(), new ImageLoader.BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap resource) {
                            avatarBitmaps.setDynamicImage(resource, "b_avatar");
                        }
                    });
                    ImageLoader.getInstance().loadBitmap(getContext(), bean.getToAvatar(), new ImageLoader.BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap resource) {
                            avatarBitmaps.setDynamicImage(resource, "g_avatar");
                        }
                    });
                    SVGADrawable drawable = new SVGADrawable(videoItem, avatarBitmaps);
                    datingSucView.setImageDrawable(drawable);
                    datingSucView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, list -> onSuccessSvgaList(list));
        } catch (MalformedURLException e) {
            // A pair with an invalid svga URL ends the chain here, since no animation starts and
            // so no repeat fires.
            e.printStackTrace();
        }
    }

    public static void onSuccessSvgaList(List svgaResBeans) {

    }

    public static void onFailSvgaList(List svgaResBeans) {

    }

    @Override
    public void onDatingSucItems(List<DatingSucItemBean> datingSucItemBeans) {
        // An empty list is ignored, leaving the previous queue and curPosition untouched.
        if (datingSucItemBeans.size() > 0) {
            this.curPosition = 0;
            this.datingSucItems.clear();
            datingSucItems.addAll(datingSucItemBeans);
            // Starts the chain from the first pair. Passing curPosition + 1 (that is, 1) sets up
            // the repeat callback to fetch index 1 next.
            playDatingSucItem(datingSucItemBeans.get(curPosition), curPosition + 1);
        }
    }
}
