/*
 * Shows a centered dialog for opening a person-to-person red packet tied to an IM message. The
 * caller supplies the packet id, the other user's id and the message through setRedPackInfo before
 * open is tapped. Tapping open sends a signed request. On success, the closed view gives way to
 * the opened one and the returned coin count is shown. The message's local extension is also
 * marked hasOpened and written back through the NIM message service. On dismissal the listener
 * learns whether the packet was opened.
 */
package com.alritec.module_base.base_dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_network.bean.ApiResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import common.ViewTransitionHelper;

import app.network.ResponseCallback;

import app.service.ServiceLocator;

import app.channel.RequestSigner;

import toast.ToastUtils2;

/**
 * 打开个人红包dialog
 */
public class OpenPersonRedPackDialog extends BaseCenterDialog implements View.OnClickListener {
    public ConstraintLayout newView;
    public ConstraintLayout oldView;
    public TextView contentText;
    public TextView coinNumberText;
    public ImageView openButton;
    public ImageView closeButton;
    /**
     * Empty by default: an empty packageId makes requestOpen return at once, and an empty
     * otherUserId is left out of the request.
     */
    public String packageId = "";
    public String otherUserId = "";
    /**
     * Must be set before a successful open, because the success path reads and writes its local
     * extension with no null check.
     */
    public IMMessage message;

    public void setRedPackInfo(String packageId, String otherUserId, IMMessage message) {
        this.packageId = packageId;
        this.otherUserId = otherUserId;
        this.message = message;
    }

    public void setDismissListener(OpenRedPackDialog.OnRedPackDismissListener listener) {
        this.dismissListener = listener;
    }

    public OpenRedPackDialog.OnRedPackDismissListener dismissListener;
    /**
     * Becomes true only after the server accepts the open, and is the value onDismiss reports.
     */
    public boolean opened = false;


    /**
     * 布局文件
     */
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_person_red_pack;
    }

    /**
     * 与布局文件绑定
     */
    @Override
    public void bindView(View contentView) {

        // setCancelable(false) stops the back key and outside taps from closing the dialog,
        // leaving the close button as the user's way out.
        setCancelable(false);
        getDialog().getWindow().setType(1999);
        newView = contentView.findViewById(R.id.clNewView);
        oldView = contentView.findViewById(R.id.clOldView);
        contentText = contentView.findViewById(R.id.tvContent);
        coinNumberText = contentView.findViewById(R.id.tvCoinNumber);
        openButton = contentView.findViewById(R.id.ivOpen);
        closeButton = contentView.findViewById(R.id.ivCloseZ);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public void onClick(View v) {

        // The views are told apart by identity, since this one listener serves both buttons.
        if (v == closeButton) {
            dismiss();
        } else if (v == openButton) {
            requestOpen();
        }
    }

    public final void requestOpen() {
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        // Example: packageId "p1" with otherUserId "" sends only packageId; with otherUserId "u2"
        // both keys are sent, and the map is then signed into the body.
        Map<String, Object> contentMap = new ArrayMap<>();
        contentMap.put("packageId", packageId);
        if (!TextUtils.isEmpty(otherUserId)) {
            contentMap.put("otherUserId", otherUserId);
        }
        ServiceLocator.getGiftRecordApi()
                .openPackage(RequestSigner.signJsonBody(contentMap))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AccountInfoBean>>() {
                    @Override
                    public void onFail(String desc) {
                        super.onFail(desc);
                        ToastUtils2.show(OpenPersonRedPackDialog.this.getContext(), desc);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<AccountInfoBean> accountInfoBean) {
                        // The 500 ms transition goes from oldView to newView; opened flips only
                        // here, so a dismissal before success reports false.
                        ViewTransitionHelper.switchViews(oldView, newView, 500L);
                        opened = true;
                        // Appending an empty string turns the coin value into text, so 88 is shown
                        // as "88".
                        coinNumberText.setText(accountInfoBean.getData().getCoin() + "");
                        // An existing local extension keeps its entries and gains hasOpened; a new
                        // map is made only when none exists, and updateIMMessage then writes the
                        // changed message back through MsgService.
                        Map<String, Object> lm = message.getLocalExtension();
                        if (lm == null) {
                            lm = new HashMap<>();
                        }
                        lm.put("hasOpened", true);
                        message.setLocalExtension(lm);
                        NIMClient.getService(MsgService.class).updateIMMessage(message);
                    }
                }));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, by the close button or otherwise, and passes opened to the
        // listener when one was set.
        if (dismissListener != null) {
            dismissListener.onDismissed(opened);
        }

    }


    public interface OnRedPackDismissedListener {
        void onDismissed(boolean isOpen);
    }
}
