/*
 * Extends the shared seat grid for the group blind-date room. setMicCallback installs this class's
 * own click handler on the base grid and keeps the given callback as a fallback. Callers must
 * therefore use it, not setCallback, to get seat picking. setData draws the seats through the base
 * grid, makes sure the host controls are attached, and calls reset. The picked seat's index is
 * kept here and painted through the base grid's tile list, while the other methods forward ticks
 * and seat effects to the base grid.
 */
package com.alritec.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.room.R;

import app.chatroom2.ChatRoomManager;
import listener.GrounpBlindClickListener;
import operate.RoomMicCallback;

/**
 * Mic grid of the group blind-date room with the host's controls (round start and end, delay, end
 * game) under it. In the selection step (dating step 2) a tap on an occupied seat picks that user
 * and marks the seat; otherwise seat taps go to the mic callback.
 */
public class GounpBlindMicView extends TyMicView {
    private static final int STEP_SELECT = 2;
    private static final int SELECTED_COLOR = 0x66FFC107;
    private GrounpBlindClickListener grounpBlindClickListener;
    private RoomMicCallback micCallback;
    private View controls;
    /**
     * -1 means no seat is picked; any other value is an index into micItems.
     */
    private int selectedIndex = -1;

    public GounpBlindMicView(Context context) {
        super(context);
    }

    public GounpBlindMicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGrounpBlindClickListener(GrounpBlindClickListener listener) {
        this.grounpBlindClickListener = listener;
    }

    public void setMicCallback(RoomMicCallback callback) {
        this.micCallback = callback;
        setCallback((view, seat, index) -> {
            RoomInfo info = ChatRoomManager.getInstance().getRoomInfo();
            // A pick needs a room, step 2 and a seat with a non-empty user id. An empty seat in
            // step 2, or any seat in another step, goes to the mic callback.
            if (info != null && info.getDatingStep() == STEP_SELECT && seat != null && seat.getUserId() != null
                    && !seat.getUserId().isEmpty()) {
                // The old highlight is cleared first so only one seat is marked at a time.
                clearSelect();
                selectedIndex = index;
                // The base grid fires only for an index below data.size(), and its tiles are built
                // to the same count, so this lookup stays in range.
                micItems.get(index).setBackgroundColor(SELECTED_COLOR);
                if (grounpBlindClickListener != null) grounpBlindClickListener.onSeatClick(seat);
            } else if (micCallback != null) {
                micCallback.onSeatClick(view, seat, index);
            }
        });
    }

    @Override
    public void setData(java.util.List<SeatListBean> seats) {
        super.setData(seats);
        // The controls are inflated and wired once. The listener is read at click time, so it may
        // be set before or after.
        if (controls == null) {
            controls = LayoutInflater.from(getContext()).inflate(R.layout.room_layout_blind_controls, this, false);
            controls.findViewById(R.id.tvRoundStart).setOnClickListener(v -> {
                if (grounpBlindClickListener != null) grounpBlindClickListener.onRoundStart();
            });
            controls.findViewById(R.id.tvRoundEnd).setOnClickListener(v -> {
                if (grounpBlindClickListener != null) grounpBlindClickListener.onRoundEnd();
            });
            controls.findViewById(R.id.tvDeley).setOnClickListener(v -> {
                if (grounpBlindClickListener != null) grounpBlindClickListener.onDelayClick();
            });
            controls.findViewById(R.id.tvEndGame).setOnClickListener(v -> {
                if (grounpBlindClickListener != null) grounpBlindClickListener.onEndGameClick(v);
            });
        }
        // When the seat count changes, the base grid's removeAllViews also detaches the controls,
        // so they are added back. The parent check avoids adding a view that already has a parent,
        // which would throw.
        if (controls.getParent() != this) addView(controls);
        // Every data update drops the pick, so after a refresh in step 2 the user must pick again.
        reset();
    }

    /** Clears the pick and shows the host's controls to everyone but ordinary members. */
    public void reset() {
        clearSelect();
        if (controls != null) {
            controls.setVisibility(ChatRoomManager.getInstance().isOrdinaryRole() ? GONE : VISIBLE);
        }
    }

    public void clearSelect() {
        // The bound check covers a grid rebuilt with fewer tiles since the pick, and 0 makes that
        // tile's background transparent.
        if (selectedIndex >= 0 && selectedIndex < micItems.size()) micItems.get(selectedIndex).setBackgroundColor(0);
        selectedIndex = -1;
    }

    public void refreshCountDown() {
        onTick();
    }

    public void showText(int seatIndex, String text) {
        showTextEvent(seatIndex, text);
    }

    public void showCustom(int seatIndex, String text) {
        showCustomEvent(seatIndex, text);
    }
}
