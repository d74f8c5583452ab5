/*
 * Sets a mic countdown for one seated user. The caller sets userId and the listener before
 * showing. On confirm, bindView reads the seconds from the checked radio button's tag. It sends
 * roomId, userId and countDownSec, signed, through the gift record API, and observes the reply for
 * as long as this dialog lives. Success calls the listener and then closes the sheet, while
 * failure leaves it open with a toast.
 */
package com.alritec.room.ui.dialog;

import android.util.ArrayMap;
import android.view.View;
import android.widget.RadioGroup;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;

import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * Mic countdown of a seated user: pick the seconds and confirm; the countdown is set on the server
 * (room/set-count-down), which tells the room; the listener hears of it and the sheet closes.
 */
public class MicCoutDownDialog extends BaseBottomDialog {
    private String userId;
    private OnConfirmListener onConfirmListener;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_mic_count_down;
    }

    @Override
    public void bindView(View v) {
        RadioGroup group = v.findViewById(R.id.rgSeconds);
        v.findViewById(R.id.tvCancel).setOnClickListener(view -> dismiss());
        v.findViewById(R.id.tvConfirm).setOnClickListener(view -> {
            int checked = group.getCheckedRadioButtonId();
            // Without a checked button or a current room, nothing is sent and the sheet stays
            // open, so the user can still pick or cancel.
            if (checked == View.NO_ID || ChatRoomManager.getInstance().getRoomInfo() == null) return;
            Map<String, Object> params = new ArrayMap<>();
            params.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
            params.put("userId", userId);
            // Each radio button's tag must hold whole seconds as text, so a tag of "60" gives 60.
            // A missing or non-numeric tag makes parseInt throw.
            params.put("countDownSec", Integer.parseInt(String.valueOf(v.findViewById(checked).getTag())));
            ServiceLocator.getGiftRecordApi().setCountDown(RequestSigner.signJsonBody(params))
                    .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                        @Override
                        public void onSuccess(ApiResponse<Boolean> response) {
                            // The listener runs before dismiss and is skipped when none was set;
                            // the Boolean in the response is not read, so any success reply
                            // counts.
                            if (onConfirmListener != null) onConfirmListener.onConfirm();
                            dismiss();
                        }

                        @Override
                        public void onFail(String msg) {
                            // super.onFail keeps the base callback's handling, and the toast adds
                            // the server message while the dialog stays open for another try.
                            super.onFail(msg);
                            ToastUtils2.showToast(getContext(), msg);
                        }
                    }));
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
