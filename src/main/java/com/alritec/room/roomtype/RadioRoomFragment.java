/*
 * Sends room events to the RadioMicView seat display. A seat list first reaches the base class and
 * then replaces the view's data, and each speaking update sets or clears a flag on every seat the
 * view holds. Text and custom events are shown on the sender's seat, looked up through the
 * ChatRoomManager singleton, and skipped when the sender has no seat. Ticks and mic index lists
 * are forwarded to the view whenever it is bound.
 */
package com.alritec.room.roomtype;

import android.os.Bundle;

import butterknife.BindView;
import com.alritec.room.R2;

import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.room.widget.RadioMicView;

import java.util.HashMap;
import java.util.List;

import app.chatroom2.ChatRoomManager;

import operate.RoomMicCallback;

/**
 * @功能: 电台房间
 */
public class RadioRoomFragment extends BaseRoomFragment implements RoomMicCallback {

    @BindView(R2.id.tyMicView)
    public RadioMicView tyMicView;

    /**
     * Keeps the id in the arguments under "roomId", which every reader must match.
     */
    public static RadioRoomFragment newInstance(String roomId) {
        RadioRoomFragment fragment = new RadioRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDataLoaded(final HashMap<String, Integer> result) {
        if (tyMicView == null) return;
        // Touches only seats already delivered by onSeatList; a seat is speaking exactly when its
        // user id is a key of result, and the integer values are never read.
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
        return com.alritec.room.R.layout.fragment_room_radio;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The view is dereferenced directly, so it must be bound once super.initViews returns.
        tyMicView.setCallback(this);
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
        // A sender without a seat gives null here, and the text is then not shown.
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
}
