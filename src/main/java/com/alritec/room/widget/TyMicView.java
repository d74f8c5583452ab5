package com.alritec.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alritec.module_base.base_api.res_data.SeatListBean;

import java.util.ArrayList;
import java.util.List;

import operate.RoomMicCallback;

/**
 * Mic grid of a voice room: one tile per seat the server lists, the host's seat (index 0) alone on
 * the first row and the others four to a row. Seat index i maps to micItems.get(i) and data.get(i).
 */
public class TyMicView extends LinearLayout {
    private static final int COLUMNS = 4;
    public final List<CommonMicItemView> micItems = new ArrayList<>();
    public final List<SeatListBean> data = new ArrayList<>();
    public RoomMicCallback callback;

    public TyMicView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TyMicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCallback(RoomMicCallback callback) {
        this.callback = callback;
    }

    public List<SeatListBean> getData() {
        return data;
    }

    /** Rebuilds the tiles when the number of seats changes, then shows each seat. */
    public void setData(List<SeatListBean> seats) {
        data.clear();
        data.addAll(seats);
        if (micItems.size() != seats.size()) buildTiles(seats.size());
        for (int i = 0; i < seats.size(); i++) {
            micItems.get(i).updateSeat(seats.get(i));
        }
    }

    private void buildTiles(int count) {
        removeAllViews();
        micItems.clear();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i == 0 || (i - 1) % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            CommonMicItemView item = new CommonMicItemView(getContext());
            if (i == 0) item.setMicRoleHost(0);
            else item.setMicRoleCommon(i);
            final int index = i;
            item.setOnClickListener(v -> {
                if (callback != null && index < data.size()) callback.onSeatClick(v, data.get(index), index);
            });
            row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            micItems.add(item);
        }
    }

    /** Replaces one known seat; indexes outside the list are ignored. */
    public void updateSeat(int seatIndex, SeatListBean seat) {
        if (seatIndex < 0 || seatIndex >= data.size() || seatIndex >= micItems.size()) return;
        data.set(seatIndex, seat);
        micItems.get(seatIndex).updateSeat(seat);
    }

    public View getSeatView(int seatIndex) {
        if (seatIndex < 0 || seatIndex >= micItems.size()) return null;
        return micItems.get(seatIndex);
    }

    /** An interaction emoji shown on the seat. */
    public void showTextEvent(int seatIndex, String url) {
        if (seatIndex >= 0 && seatIndex < micItems.size()) micItems.get(seatIndex).showEmoji(url);
    }

    /** A gift's animation icon played on the seat. */
    public void showCustomEvent(int seatIndex, String url) {
        if (seatIndex >= 0 && seatIndex < micItems.size()) micItems.get(seatIndex).loadAnimIcon(url);
    }

    public void onTick() {
        for (CommonMicItemView item : micItems) item.tickCountDown();
    }

    /** Seconds of mic countdown per seat, in seat order. */
    public void setCoutDown(List<Integer> seconds) {
        for (int i = 0; i < seconds.size() && i < micItems.size(); i++) {
            micItems.get(i).setCountDowntime(seconds.get(i));
        }
    }
}
