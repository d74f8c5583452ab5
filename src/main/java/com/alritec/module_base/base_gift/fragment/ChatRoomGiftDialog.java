/*
 * Extends the chat gift dialog with a strip of receivers: the seated users, plus the user picked
 * from a card when that user is not seated, who is put at the front. A tap on a name highlights it
 * and writes that user's id into toUserId, which the send then uses. Sends add the room scene and
 * the current room id to the request. The pay button closes the dialog and hands off to the click
 * listener's onCancel.
 */
package com.alritec.module_base.base_gift.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.SeatListBean;

import java.util.Map;

import app.chatroom2.ChatRoomManager;
import app.common.ScreenUtils;
import app.gift.GiftClickListener;
import app.gift.GiftManager;

/**
 * The room's gift panel: the chat gift dialog's pages, count and send, to a receiver chosen among
 * the users on the seats (GiftManager's mic users) and the user chosen from a card, who is first chosen. Recharge goes
 * to the listener's onCancel.
 */
public class ChatRoomGiftDialog extends P2PGiftDialog {
    private GiftClickListener giftClickListener;
    public LinearLayout receiverLayout;

    public ChatRoomGiftDialog() {
        super("");
    }

    public void setGiftClickListener(GiftClickListener listener) {
        this.giftClickListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.base_dialog_room_gift;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        receiverLayout = view.findViewById(R.id.llReceivers);
        // The user picked from a card, or null when no card led here.
        SeatListBean selected = GiftManager.getInstance().getSelectedSeat();
        // a user chosen from their card may be off the seats: they are a receiver too, first
        java.util.List<SeatListBean> receivers = new java.util.ArrayList<>(GiftManager.getInstance().getMicUserList());
        // Users are compared by user id. If the card user is already seated, no second entry is
        // added.
        if (selected != null && receivers.stream().noneMatch(seat -> seat.getUserId().equals(selected.getUserId()))) receivers.add(0, selected);
        for (SeatListBean seat : receivers) {
            TextView receiver = new TextView(getContext());
            receiver.setText(seat.getNickname());
            receiver.setTextColor(Color.WHITE);
            receiver.setGravity(Gravity.CENTER);
            // 10 dp of horizontal padding on each name, converted to pixels for this screen.
            int padding = ScreenUtils.dp2px(10.0F);
            receiver.setPadding(padding, 0, padding, 0);
            receiver.setOnClickListener(v -> chooseReceiver(receiver, seat));
            receiverLayout.addView(receiver, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Only the first name is chosen while toUserId is empty, because choosing it fills
            // toUserId. A later name matching the card user is chosen again and wins. With seats
            // [A, B] and card user B, A is chosen first and then B replaces it.
            if (toUserId.isEmpty() || (selected != null && seat.getUserId().equals(selected.getUserId()))) {
                chooseReceiver(receiver, seat);
            }
        }
    }

    /**
     * Clears the highlight from every name so that only one stays marked, then marks this one and
     * makes its user the receiver.
     */
    private void chooseReceiver(TextView receiver, SeatListBean seat) {
        for (int i = 0; i < receiverLayout.getChildCount(); i++) {
            receiverLayout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
        receiver.setBackgroundColor(Color.parseColor("#FF5A7A"));
        toUserId = seat.getUserId();
    }

    @Override
    public void putSendParams(Map<String, Object> param) {
        // Marks the send as made in a room and adds the room id, on top of whatever the dialog has
        // already put in param.
        param.put("scene", "2");
        param.put("roomId", ChatRoomManager.getInstance().getCurrentRoomId());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvPay) {
            // Closes before handing off, so the listener's action happens with the panel gone.
            dismiss();
            if (giftClickListener != null) giftClickListener.onCancel();
        } else {
            super.onClick(view);
        }
    }
}
