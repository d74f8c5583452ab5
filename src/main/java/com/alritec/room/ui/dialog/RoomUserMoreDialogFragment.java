/*
 * Offers report and block on one user, whose id comes from the arguments set by newInstance.
 * Report opens the report screen for the user type and closes the sheet. Block sends block true
 * and the encoded id through the image API, then closes with a toast only on success. Failure is
 * left to the base callback, so the sheet stays open.
 */
package com.alritec.room.ui.dialog;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.module_base.report.ReportActivity;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;

import java.util.Map;

import app.channel.RequestSigner;
import app.common.RouterNavigator;
import app.common.UserIdCodec;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * "More" sheet on a room user for ordinary members: report the user, block the user, or cancel.
 */
public class RoomUserMoreDialogFragment extends BaseBottomDialog {

    public static RoomUserMoreDialogFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        RoomUserMoreDialogFragment fragment = new RoomUserMoreDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_user_more;
    }

    @Override
    public void bindView(View v) {
        // The id is read from the arguments so it survives a recreate. It is null if the fragment
        // was made without newInstance.
        String userId = requireArguments().getString("userId");
        v.findViewById(R.id.firstText).setOnClickListener(view -> {
            // The report screen is opened before the sheet closes.
            RouterNavigator.openReportWithType(ReportActivity.getUserType(), userId);
            dismiss();
        });
        v.findViewById(R.id.secondText).setOnClickListener(view -> {
            Map<String, Object> contentMap = new ArrayMap<>();
            contentMap.put("block", true);
            // The raw id is passed through UserIdCodec.encode and sent under the key toUerId, next
            // to block true.
            contentMap.put("toUerId", UserIdCodec.encode(userId));
            ServiceLocator.getImageApi().opBlock(RequestSigner.signJsonBody(contentMap))
                    .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                        @Override
                        public void onSuccess(ApiResponse<Boolean> response) {
                            // The toast and dismiss come only after the server confirms, so a slow
                            // reply keeps the sheet up.
                            ToastUtils2.show(getContext(), "拉黑成功");
                            dismiss();
                        }
                    }));
        });
        v.findViewById(R.id.thirdText).setOnClickListener(view -> dismiss());
    }
}
