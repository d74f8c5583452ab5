/*
 * Drives the mic-seat area of a PK room. Room pushes (seat list, PK result, score list, speaking
 * map, text and custom events, combo gifts) arrive through overridden callbacks and are forwarded
 * to the PkMicView. pkStep holds the phase (0 idle, 1 in PK, 2 punishment); it decides which of
 * the start and end buttons is shown and which request the end button sends. Start, end and
 * close-punishment requests are signed JSON bodies sent through the gift-record API and observed
 * with this fragment's lifecycle. The nested dialog fetches each side's contribution ranking, and
 * in ended mode it also shows a top-contributor header.
 */
package com.alritec.room.roomtype;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.GiftAnimBean;
import com.alritec.module_base.base_api.res_data.MsgPkReslutBean;
import com.alritec.module_base.base_api.res_data.MsgPkValueListBean;
import com.alritec.module_base.base_api.res_data.PkRankInfo;
import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.base_dialog.BaseCenterDialog;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;
import com.alritec.room.RoomAc;
import com.alritec.room.ui.dialog.BaseRoomBtmDialog;
import com.alritec.room.widget.PkMicView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.LiveDataBus;

import app.common.CustomToast;
import app.common.ImageLoader;
import app.common.RouterNavigator;
import app.common.ScreenUtils;
import app.common.ClickUtils;

import app.channel.RequestSigner;

import app.anim.FlyAnimation;

import app.network.ResponseCallback;

/**
 * PK房间fragment 放置麦位相关
 */

public class PKRoomFragment extends BaseRoomFragment {
    @BindView(R.id.tvStartPk)
    public TextView tvStartPk;
    @BindView(R.id.tvEndPk)
    public TextView tvEndPk;
    /**
     * Mic-seat widget that every push ends up in: seat data, speaking flags, scores, phase,
     * countdown and per-seat emoji or messages.
     */
    @BindView(R.id.tyMicView)
    public com.alritec.room.widget.PkMicView tyMicView;
    @BindView(R.id.llPKOp)
    public LinearLayout llPKOp;

    /**
     * Created lazily and shared by the step-2 automatic popup and the progress-bar click; setEnded
     * is called before each show so one instance can serve both modes.
     */
    public com.alritec.room.roomtype.PKRoomFragment.PkContributeDialog contributeDialog;
    /**
     * Only created in initViews when the host activity is RoomAc; while it is null, onComboGift
     * skips the fly animation.
     */
    public FlyAnimation giftAnimHelper;

    /**
     * 当前的PK步骤
     * 0: 初始化
     * 1: PK中
     * 2: 惩罚阶段
     */
    public int pkStep = 0;

    /**
     * Makes the room-type LiveDataBus observer register only on the first onPkResult instead of on
     * every PK push.
     */
    private boolean roomTypeObserved = false;

    /**
     * Sends only the room id to closePk, with no loading dialog. The success handler is empty, so
     * pkStep and the buttons change only when a later onPkResult or onRoomInfoLoaded arrives.
     */
    private void endPunishment() {
        Map<String, Object> postBody = new ArrayMap<>();
        postBody.put("roomId", ChatRoomManager.getInstance().getRoomId());
        ServiceLocator.getGiftRecordApi()
                .closePk(RequestSigner.signJsonBody(postBody))
                .observe(this,
                        new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                            @Override
                            public void onSuccess(@NonNull ApiResponse<Boolean> response) {
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                                // Server-side failures reach the user only through this toast; no
                                // local state is rolled back because none was changed.
                                ToastUtils2.show(getContext(), errorMsg);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        }));
    }


    @Override
    public void onDataLoaded(HashMap<String, Integer> hashMap) {
        // Speaking pushes can arrive before the view is bound, so they are dropped until then.
        if (tyMicView == null) return;
        for (int i = 0; i < tyMicView.getData().size(); i++) {
            SeatListBean seatListBean = tyMicView.getData().get(i);
            if (null != seatListBean) {
                seatListBean.setMicSpeaking(hashMap.containsKey(seatListBean.getUserId()));
                tyMicView.updateSpeaking(i, seatListBean);
            }
        }
    }

    @Override
    public void onPkResult(MsgPkReslutBean pkResult) {
        // Stored before any UI work, so the end-button click and endPk branch on the phase from
        // the most recent push.
        pkStep = pkResult.getPkStep();
        // In step 0 only start is visible and end is GONE. In steps 1 and 2 start becomes
        // INVISIBLE, keeping its space in the layout, and end is shown.
        if (pkResult.getPkStep() == 0) {
            if (null != tvStartPk) tvStartPk.setVisibility(View.VISIBLE);
            if (null != tvEndPk) tvEndPk.setVisibility(View.GONE);
        } else {
            if (null != tvStartPk) tvStartPk.setVisibility(View.INVISIBLE);
            if (null != tvEndPk) tvEndPk.setVisibility(View.VISIBLE);
        }
        if (null != tyMicView) {
            // The explode effect runs on every push that reports step 1, before the mic view's
            // status, timer and scores are updated.
            if (pkResult.getPkStep() == 1) {
                tyMicView.playStartExplode();
            }
            tyMicView.setCurStatus(pkResult.getPkStep());
            tyMicView.setCurTime(pkResult.getRemainSec());
            tyMicView.updateScore(pkResult.getPkValueList());
        }

        // On entering punishment (step 2) the contribution dialog opens in ended mode. It is shown
        // only when it has no dialog yet or that dialog is hidden, and not after the child
        // fragment manager has saved its state.
        if (pkResult.getPkStep() == 2) {
            // pk结束的弹窗（用户贡献弹窗）
            if (contributeDialog == null) {
                contributeDialog = new PKRoomFragment.PkContributeDialog();
            }
            contributeDialog.setEnded(true);
            if (contributeDialog.getDialog() == null || !contributeDialog.getDialog().isShowing()) {
                if (!getChildFragmentManager().isStateSaved()) {
                    contributeDialog.show(getChildFragmentManager());
                }
            }
        }

        // The end button gets a separate background in the punishment phase; the same choice is
        // repeated when the button is clicked.
        if (null != tvEndPk) {
            if (pkResult.getPkStep() == 2) {
                tvEndPk.setBackgroundResource(R.drawable.icon_pk_end_bt_cf);
            } else {
                tvEndPk.setBackgroundResource(R.drawable.icon_pk_end_bt);
            }
        }

        // The observer is tied to this fragment's lifecycle and is registered once, on the first
        // PK result rather than in initViews.
        if (!roomTypeObserved) {
            roomTypeObserved = true;
            LiveDataBus.getInstance().with("LiveDataBus_ROOM_TYPE_Category", Integer.class).observe(PKRoomFragment.this, integer -> {
                onRoomTypeChanged(integer);
            });
        }
    }

    /**
     * Any room-type value other than 6 closes an existing contribution dialog; value 6 leaves it
     * open.
     */
    private void onRoomTypeChanged(Integer integer) {
        if (contributeDialog != null) {
            if (integer!=6) {
                contributeDialog.dismiss();
            }
        }
    }


    @Override
    public void onPkValueList(MsgPkValueListBean pkValueList) {
        super.onPkValueList(pkValueList);
        if (null != tyMicView) {
            tyMicView.updateScore(pkValueList.getPkValueList());
        }
    }

    @Override
    public void onSeatList(List<SeatListBean> seatList) {
        super.onSeatList(seatList);
        if (null != tyMicView) tyMicView.setData(seatList);
    }

    @Override
    public void onTextEvent(String userId, String text) {
        SeatListBean seatListBean = ChatRoomManager.getInstance().findSeatByUserId(userId);
        if (null != seatListBean && null != tyMicView)
            tyMicView.setMicEmoji(seatListBean.getSeatIndex(), text);
    }

    @Override
    public void onMicIndexes(List<Integer> indexes) {
        if (null != tyMicView) tyMicView.setCoutDown(indexes);
    }

    @Override
    public void onComboGift(GiftAnimBean bean) {
        super.onComboGift(bean);
        if (bean != null && tyMicView != null && giftAnimHelper != null) {
            View startView = null;
            SeatListBean receiver = ChatRoomManager.getInstance().findSeatByUserId(bean.getToUserId());
            SeatListBean sender = ChatRoomManager.getInstance().findSeatByUserId(bean.getUserId());
            if (receiver == null) return;
            if (sender != null) {
                startView = tyMicView.getMicView(sender.getSeatIndex());
            }
            View endView = tyMicView.getMicView(receiver.getSeatIndex());
            if (endView != null && !TextUtils.isEmpty(bean.getIconUrl())) {
                giftAnimHelper.flyBetween(startView, endView, bean.getIconUrl());
            }
        }
    }

    @Override
    public void onCustomEvent(String userId, String text) {
        SeatListBean seatListBean = ChatRoomManager.getInstance().findSeatByUserId(userId);
        if (null != seatListBean && null != tyMicView)
            tyMicView.setMicMessage(seatListBean.getSeatIndex(), text);
    }

    /**
     * The room id travels in the arguments bundle, so it is kept when the system recreates the
     * fragment.
     */
    public static PKRoomFragment newInstance(String roomId) {
        PKRoomFragment fragment = new PKRoomFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_pk;
    }


    @Override
    public void initViews() {
        super.initViews();
        if (getActivity() instanceof RoomAc) {
            giftAnimHelper = new FlyAnimation(getContext(), ((RoomAc) getActivity()).getAnimationLayout());
        }
        tyMicView.setListener(this);
        tvStartPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPk();
            }
        });
        tvEndPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) return;
                if (pkStep == 2) {
                    tvEndPk.setBackgroundResource(R.drawable.icon_pk_end_bt_cf);
                } else {
                    tvEndPk.setBackgroundResource(R.drawable.icon_pk_end_bt);
                }
                BaseRoomBtmDialog dialog = new BaseRoomBtmDialog("取消", "确认", pkStep == 2 ? "结束惩罚" : "结束PK", pkStep == 2 ? "确定结束惩罚吗？" : "确定结束PK吗？");
                dialog.setOnConfirmListener(() -> {
                    endPk();
                    dialog.dismiss();
                });
                dialog.show(getChildFragmentManager());
            }
        });

        // The op bar is hidden only when room info exists and the user has the ordinary role; with
        // no room info yet it stays visible until onRoomInfoLoaded checks the role again.
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().isOrdinaryRole()) {
            llPKOp.setVisibility(View.GONE);
        } else {
            llPKOp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUiTick() {
        super.onUiTick();
        if (null != tyMicView) {
            tyMicView.resetMics();
            tyMicView.updateTimer();
        }
    }

    @Override
    public void onRoomInfoLoaded(RoomInfo roomInfo) {
        super.onRoomInfoLoaded(roomInfo);
        pkStep = roomInfo.getPkStep();
        if (roomInfo.getPkStep() == 0) {
            if (null != tvStartPk) tvStartPk.setVisibility(View.VISIBLE);
            if (null != tvEndPk) tvEndPk.setVisibility(View.GONE);
        } else {
            if (null != tvStartPk) tvStartPk.setVisibility(View.INVISIBLE);
            if (null != tvEndPk) tvEndPk.setVisibility(View.VISIBLE);
        }
        if (null != tyMicView) {
            tyMicView.setCurStatus(roomInfo.getPkStep());
            tyMicView.setCurTime(roomInfo.getRemainSec());
            tyMicView.updateScore(roomInfo.getPkResult());
        }

        // Tapping the progress bar opens the ranking in live (not ended) mode. The listener is set
        // again on every room-info load.
        tyMicView.setProgressClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contributeDialog == null) {
                    contributeDialog = new PKRoomFragment.PkContributeDialog();
                }
                contributeDialog.setEnded(false);
                // The dialog is shown when it has never been created, or when it exists but is
                // hidden, so repeated taps do not stack shows.
                if (contributeDialog.getDialog() == null) {
                    contributeDialog.show(getChildFragmentManager());
                } else {
                    if (!contributeDialog.getDialog().isShowing()) {
                        contributeDialog.show(getChildFragmentManager());
                    }
                }
            }
        });

        if (ChatRoomManager.getInstance().isOrdinaryRole()) {
            llPKOp.setVisibility(View.GONE);
        } else {
            llPKOp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Branches on pkStep. In punishment it closes the punishment. Otherwise it ends the PK,
     * sending the room id and the current pkShowId, with a loading dialog that onFinish dismisses.
     */
    public final void endPk() {
        if (pkStep == 2) {
            //结束惩罚
            endPunishment();
        } else {
            showLoadingDialog();
            //结束pk
            Map<String, Object> postBody = new ArrayMap<>();
            postBody.put("roomId", ChatRoomManager.getInstance().getRoomId());
            // getRoomInfo() is dereferenced directly, so room info must already be loaded when
            // this runs.
            postBody.put("pkShowId", ChatRoomManager.getInstance().getRoomInfo().getPkShowId());
            ServiceLocator.getGiftRecordApi()
                    .endPk(RequestSigner.signJsonBody(postBody))
                    .observe(this,
                            new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                                @Override
                                public void onSuccess(@NonNull ApiResponse<Boolean> response) {
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    super.onFail(errorMsg);
                                    ToastUtils2.show(getContext(), errorMsg);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    dismissLoadingDialog();
                                }
                            }));
        }
    }

    /**
     * Sends the room id and pkShowId to startPk while a loading dialog is shown. The buttons are
     * not switched here; that happens when the next PK push arrives.
     */
    public final void startPk() {
        showLoadingDialog();
        Map<String, Object> postBody = new ArrayMap<>();
        postBody.put("roomId", ChatRoomManager.getInstance().getRoomId());
        postBody.put("pkShowId", ChatRoomManager.getInstance().getRoomInfo().getPkShowId());
        ServiceLocator.getGiftRecordApi()
                .startPk(RequestSigner.signJsonBody(postBody))
                .observe(this,
                        new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                            @Override
                            public void onSuccess(@NonNull ApiResponse<Boolean> response) {
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                                ToastUtils2.show(getContext(), errorMsg);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissLoadingDialog();
                            }
                        }));

    }


    /**
     * Centered dialog listing the contribution ranking of both PK sides. ended picks between the
     * post-PK layout with a top-contributor header and the live layout without one.
     */
    public static class PkContributeDialog extends BaseCenterDialog {
        public boolean ended = true;

        @Override
        public int getLayoutRes() {
            return R.layout.contribute_pk_dialog_layout;
        }

        @Override
        public void bindView(View view) {
            RecyclerView rvBlue = view.findViewById(R.id.rv_blue);
            RecyclerView rvRed = view.findViewById(R.id.rv_red);
            ImageView ivClose = view.findViewById(R.id.iv_close);
            ConstraintLayout contentView = view.findViewById(R.id.llContent);
            ConstraintLayout clTop = view.findViewById(R.id.cl_top);
            ivClose.setOnClickListener(this::onCloseClick);
            loadRankList(rvBlue, rvRed, view, ended);
            if (ended) {
                clTop.setVisibility(View.VISIBLE);
                contentView.setBackgroundResource(R.drawable.contribute_ing_end);
            } else {
                clTop.setVisibility(View.GONE);
                contentView.setBackgroundResource(R.drawable.contribute_ing);
            }
        }

        private void onCloseClick(View view) {
            dismiss();
        }


        /**
         * Posts the room id and pkShowId, both taken from the room info, to getPkRankList. On
         * success it binds the blue and red lists to separate adapters. Clicking a row opens that
         * user's profile unless the row is a placeholder with an empty user id.
         */
        public void loadRankList(RecyclerView rvBlue, RecyclerView rvRed, View root, Boolean ended) {
            Map<String, Object> postBody = new ArrayMap<>();
            postBody.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
            postBody.put("pkShowId", ChatRoomManager.getInstance().getRoomInfo().getPkShowId());
            ServiceLocator.getGiftRecordApi()
                    .getPkRankList(RequestSigner.signJsonBody(postBody))
                    .observe(this,
                            new CommonBaseObserver<>(new ResponseCallback<ApiResponse<PkRankInfo>>() {
                                @Override
                                public void onSuccess(@NonNull ApiResponse<PkRankInfo> response) {
                                    RankAdapter blueRankAdapter = new RankAdapter(R.layout.contribute_blue_list_item);
                                    rvBlue.setAdapter(blueRankAdapter);
                                    // Each side is padded to at least three rows by appending
                                    // placeholder roles with an empty user id and value 0; for
                                    // example, one blue entry gets two placeholders. Lists with
                                    // three or more entries are left as they are, and the padding
                                    // changes the response's own list.
                                    if (response.getData().getBlueRoleList().size() < 3) {
                                        int bluecount = response.getData().getBlueRoleList().size();
                                        for (int i = 0; i < 3 - bluecount; i++) {
                                            response.getData().getBlueRoleList().add(new PkRankInfo.Role("", "", "", "", 0));
                                        }
                                    }
                                    blueRankAdapter.setNewInstance(response.getData().getBlueRoleList());
                                    blueRankAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                            if (!TextUtils.isEmpty(blueRankAdapter.getData().get(position).getUserId())) {
                                                RouterNavigator.openUserInfo(blueRankAdapter.getData().get(position).getUserId());
                                            }
                                        }
                                    });

                                    RankAdapter redRankAdapter = new RankAdapter(R.layout.contribute_blue_list_item);
                                    if (response.getData().getRedRoleList().size() < 3) {
                                        int redcount = response.getData().getRedRoleList().size();
                                        for (int i = 0; i < 3 - redcount; i++) {
                                            response.getData().getRedRoleList().add(new PkRankInfo.Role("", "", "", "", 0));
                                        }
                                    }
                                    rvRed.setAdapter(redRankAdapter);
                                    redRankAdapter.setNewInstance(response.getData().getRedRoleList());
                                    redRankAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                            if (!TextUtils.isEmpty(redRankAdapter.getData().get(position).getUserId())) {
                                                RouterNavigator.openUserInfo(redRankAdapter.getData().get(position).getUserId());
                                            }
                                        }
                                    });
                                    // The top contributor's name, value and 80dp circular avatar
                                    // are filled in only in ended mode, and only when the server
                                    // returned a top entry with a user id.
                                    if (response.getData().getTopValue() != null && !TextUtils.isEmpty(response.getData().getTopValue().getUserId()) && ended) {
                                        ImageView ivBg = root.findViewById(R.id.iv_bg);
                                        TextView tvName = root.findViewById(R.id.tv_top_name);
                                        TextView tvvalue = root.findViewById(R.id.tv_top_value);
                                        tvName.setText("" + response.getData().getTopValue().getNickName());
                                        tvvalue.setText("贡献值:" + response.getData().getTopValue().getValue());
                                        ImageLoader.getInstance().loadCircleSized(ivBg, response.getData().getTopValue().getAvatar(), ScreenUtils.dp2px(80.0F));
                                    }
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    super.onFail(errorMsg);
                                    // A failed load only shows a toast; the lists stay empty.
                                    CustomToast.makeToast(getContext(), errorMsg).showToast();
                                }
                            }));
        }

        /**
         * Has to be called before show, because bindView reads ended when the view is built.
         */
        public void setEnded(Boolean ended) {
            this.ended = ended;
        }

        /**
         * Renders one ranking row. Rows with an empty user id show the vacant-seat label with
         * value 0, and real rows show the nickname and value. The rank number is the adapter
         * position plus one. Positions 0 to 2 get medal backgrounds and any later row gets
         * background 0, so a recycled holder does not keep another row's medal. The avatar is
         * loaded as a 36dp circle.
         */
        public class RankAdapter extends BaseQuickAdapter<PkRankInfo.Role, BaseViewHolderEx> {
            public RankAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            public void convert(@NonNull BaseViewHolderEx holder, PkRankInfo.Role item) {
                ImageView ivCover = holder.getView(R.id.iv_cover);
                TextView tvRank = holder.getView(R.id.tv_number);
                TextView tvUserName = holder.getView(R.id.tvName);
                TextView tvTopValue = holder.getView(R.id.tv_contribute);
                if (TextUtils.isEmpty(item.getUserId())) {
                    tvUserName.setText("虚位以待");
                    tvTopValue.setText("贡献值:" + 0);
                } else {
                    tvUserName.setText("" + item.getNickName());
                    tvTopValue.setText("贡献值:" + item.getValue());
                }
                tvRank.setText("" + (holder.getAdapterPosition() + 1));
                switch (holder.getAdapterPosition()) {
                    case 0:
                        ivCover.setBackgroundResource(R.drawable.pk_rank_1);
                        break;
                    case 1:
                        ivCover.setBackgroundResource(R.drawable.pk_rank_2);
                        break;
                    case 2:
                        ivCover.setBackgroundResource(R.drawable.pk_rank_3);
                        break;
                    default:
                        ivCover.setBackgroundResource(0);
                        break;
                }
                ImageLoader.getInstance().loadCircleSized(ivCover, item.getAvatar(), ScreenUtils.dp2px(36.0F));
            }
        }


    }


}
