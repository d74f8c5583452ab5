package com.alritec.room.ui.dialog;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;

import java.util.Map;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * Headline sender of the room: the text goes to the public chat as a headline (chat/send-text with
 * headLine true), which the server hands back to every room as a full-text message; closes on
 * success, keeps the text on failure.
 */
public class SendTtTxtDialog extends BaseBottomDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_send_tt_txt;
    }

    @Override
    public void bindView(View v) {
        EditText input = v.findViewById(R.id.etContent);
        v.findViewById(R.id.tvSend).setOnClickListener(view -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils2.showToast(getContext(), "消息不能为空");
                return;
            }
            Map<String, Object> body = new ArrayMap<>();
            body.put("headLine", true);
            body.put("text", text);
            ServiceLocator.getChatApi().sendTextMessage(RequestSigner.signJsonBody(body))
                    .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                        @Override
                        public void onSuccess(ApiResponse<Boolean> response) {
                            dismiss();
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            ToastUtils2.showToast(getContext(), msg);
                        }
                    }));
        });
    }
}
