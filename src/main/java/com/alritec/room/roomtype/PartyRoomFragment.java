/*
 * Runs a party room in which a TyMicView shows the seats and combo gifts fly from the sender's
 * seat to the receiver's seat. Base room hooks feed it. Seat lists replace the view's data, and a
 * map of user ids sets each seat's speaking flag. Text and custom events go to the sender's seat,
 * found through the ChatRoomManager singleton, and are dropped when the sender has no seat.
 * initViews must run first, because it registers the callback and builds the gift animator.
 */
package com.alritec.room.roomtype;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.alritec.room.R2;

import com.alritec.module_base.base_api.res_data.GiftAnimBean;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.room.RoomAc;
import com.alritec.room.widget.TyMicView;

import java.util.HashMap;
import java.util.List;

import app.storage.ResultCallback;

import app.chatroom2.ChatRoomManager;

import app.anim.FlyAnimation;

public class PartyRoomFragment extends BaseRoomFragment implements ResultCallback {

    @BindView(R2.id.tyMicView)
    public TyMicView tyMicView;
    /**
     * Built in initViews only when the host activity is a RoomAc; otherwise it stays null and
     * onComboGift never animates.
     */
    public FlyAnimation giftAnimator;

    /**
     * The room id travels under the "roomId" argument key, so it survives fragment recreation;
     * whatever reads it must use the same key.
     */
    public static PartyRoomFragment newInstance(String roomId) {
        PartyRoomFragment fragment = new PartyRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDataLoaded(final HashMap<String, Integer> result) {
        if (tyMicView == null) return;
        // Walks only the seats already in the view, so nothing changes before onSeatList; only key
        // presence counts, e.g. a map holding just "42" marks user 42's seat speaking and clears
        // every other seat.
        for (int i = 0; i < tyMicView.getData().size(); i++) {
            final SeatListBean seatListBean = (SeatListBean) tyMicView.getData().get(i);
            if (seatListBean != null) {
                seatListBean.setMicSpeaking(result.containsKey(seatListBean.getUserId()));
                tyMicView.updateSeat(i, seatListBean);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.alritec.room.R.layout.activity_room_party;
    }

    @Override
    public void initViews() {
        super.initViews();
        // No null check here: tyMicView must already be bound once super.initViews returns.
        tyMicView.setCallback(this);
        FragmentActivity act = getActivity();
        if (act instanceof RoomAc) {
            giftAnimator = new FlyAnimation(getContext(), ((RoomAc) act).getAnimationLayout());
        }
    }

    @Override
    public void onSeatList(List<SeatListBean> data) {
        super.onSeatList(data);
        if (tyMicView != null) {
            tyMicView.setData(data);
        }
    }

    @Override
    public void onTextEvent(String userId, String content) {
        SeatListBean bean = ChatRoomManager.getInstance().findSeatByUserId(userId);
        if (bean != null && tyMicView != null) {
            tyMicView.showTextEvent(bean.getSeatIndex(), content);
        }
    }

    @Override
    public void onUiTick() {
        super.onUiTick();

        if (tyMicView != null) {
            tyMicView.onTick();
        }
    }

    @Override
    public void onMicIndexes(List<Integer> sequences) {
        if (tyMicView != null) {
            tyMicView.setCoutDown(sequences);
        }
    }

    @Override
    public void onCustomEvent(String userId, String content) {
        SeatListBean bean = ChatRoomManager.getInstance().findSeatByUserId(userId);
        if (bean != null && tyMicView != null) {
            tyMicView.showCustomEvent(bean.getSeatIndex(), content);
        }
    }

    @Override
    public void onComboGift(GiftAnimBean bean) {
        super.onComboGift(bean);
        // The base handling above runs even for a null bean; only the seat flight is skipped.
        if (bean == null || tyMicView == null || giftAnimator == null) return;
        SeatListBean toSeat = ChatRoomManager.getInstance().findSeatByUserId(bean.getToUserId());
        SeatListBean fromSeat = ChatRoomManager.getInstance().findSeatByUserId(bean.getUserId());
        if (toSeat == null) return;
        // A sender with no seat leaves fromView null and flyBetween still receives it; only a
        // missing receiver seat, receiver view or icon URL cancels the flight.
        View fromView = null;
        if (fromSeat != null) {
            fromView = tyMicView.getSeatView(fromSeat.getSeatIndex());
        }
        View toView = tyMicView.getSeatView(toSeat.getSeatIndex());
        if (toView != null && !TextUtils.isEmpty(bean.getIconUrl())) {
            giftAnimator.flyBetween(fromView, toView, bean.getIconUrl());
        }
    }
}
