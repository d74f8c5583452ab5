/*
 * Connects room events to a PersonMicView that draws the seats. Each new seat list is passed to
 * the base class and then becomes the view's data, and speaking updates toggle a flag on every
 * seat the view holds. Text and custom events are placed on the seat of the sending user, looked
 * up through the ChatRoomManager singleton, and ignored for users without a seat. Ticks and mic
 * index lists are forwarded to the view once it is bound.
 */
package com.alritec.room.roomtype;

import android.os.Bundle;

import butterknife.BindView;
import com.alritec.room.R2;

import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.room.widget.PersonMicView;

import java.util.HashMap;
import java.util.List;

import app.chatroom2.ChatRoomManager;

import operate.RoomMicCallback;

public class PersonRoomFragment extends BaseRoomFragment implements RoomMicCallback {

    @BindView(R2.id.tyMicView)
    public PersonMicView tyMicView;

    /**
     * The id is stored under the "roomId" argument key, so readers of the arguments must use that
     * key.
     */
    public static PersonRoomFragment newInstance(String roomId) {
        PersonRoomFragment fragment = new PersonRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDataLoaded(final HashMap<String, Integer> result) {
        if (tyMicView == null) return;
        // Iterates the view's current seats, so an update arriving before onSeatList changes
        // nothing; e.g. result keys {"7"} set speaking on user 7's seat and clear it everywhere
        // else.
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
        return com.alritec.room.R.layout.fragment_room_person;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after super.initViews with no null check, so the view must be bound by then.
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

        // Users who hold no seat yield null here and their event is not shown.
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
