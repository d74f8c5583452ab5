/*
 * Dialog for opening one room red packet by id. A tap on the open button sends the id, signed by
 * RequestSigner, to openRoomPackage; on success it swaps the closed view for the opened one over
 * 500 ms, shows the returned coin figure and marks the packet opened. The close button and the
 * detail link both dismiss it, the link after navigating to the packet's detail page, and on
 * dismissal the listener learns whether the packet was opened.
 */
package com.alritec.module_base.base_dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import app.channel.RequestSigner;
import app.common.RouterNavigator;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import common.ViewTransitionHelper;
import toast.ToastUtils2;

/**
 * 打开房间红包dialog: the closed packet with an open button; once opened, the coins received and a
 * link to the packet's receivers.
 */
public class OpenRedPackDialog extends BaseCenterDialog implements View.OnClickListener {
    public View newView;
    public View oldView;
    public TextView coinNumberText;
    public TextView detailText;
    public ImageView openButton;
    public ImageView closeButton;
    /**
     * Empty by default; requestOpen sends nothing until setPackageId gives a non-empty id, so set
     * it before the open button is tapped.
     */
    public String packageId = "";
    public OnRedPackDismissListener dismissListener;
    /**
     * Set only by a successful open and reported to the listener on dismissal; it stays false
     * after a failed request.
     */
    public boolean opened = false;

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setDismissListener(OnRedPackDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_person_red_pack;
    }

    @Override
    public void bindView(View contentView) {
        newView = contentView.findViewById(R.id.clNewView);
        oldView = contentView.findViewById(R.id.clOldView);
        coinNumberText = contentView.findViewById(R.id.tvCoinNumber);
        detailText = contentView.findViewById(R.id.tvDetail);
        openButton = contentView.findViewById(R.id.ivOpen);
        closeButton = contentView.findViewById(R.id.ivCloseZ);
        // Forces the detail link visible whatever the layout sets.
        detailText.setVisibility(View.VISIBLE);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        detailText.setOnClickListener(this);
    }

    @Override
    public boolean getCancelOutside() {
        // Outside taps leave the dialog open.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == openButton) {
            requestOpen();
        } else if (v == detailText) {
            RouterNavigator.openRoomRedPackDetail(packageId);
            dismiss();
        }
    }

    public final void requestOpen() {
        // Null or empty id: no request is sent and nothing is shown.
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("packageId", packageId);
        ServiceLocator.getGiftRecordApi()
                .openRoomPackage(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AccountInfoBean>>() {
                    @Override
                    public void onFail(String desc) {
                        super.onFail(desc);
                        // Shows the failure description in a toast.
                        ToastUtils2.show(OpenRedPackDialog.this.getContext(), desc);
                    }

                    @Override
                    public void onSuccess(ApiResponse<AccountInfoBean> response) {
                        ViewTransitionHelper.switchViews(oldView, newView, 500L);
                        opened = true;
                        // Appending an empty string turns the coin value, whatever its type, into
                        // text for setText.
                        coinNumberText.setText(response.getData().getCoin() + "");
                    }
                }));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // Runs on every dismissal, whether by the close button, the detail link or the system.
            dismissListener.onDismissed(opened);
        }
    }

    public interface OnRedPackDismissListener {
        void onDismissed(boolean isOpen);
    }
}
