/*
 * Runs a real-name check as three chained asynchronous steps. submit checks the typed name and ID
 * number and asks the backend for a face-check order. faceCheck feeds that order to the face SDK,
 * and verify posts the name, ID number and order number for the final answer. The name and ID
 * number are read once in submit and passed down as parameters, not read again from the fields.
 * The loading dialog opened in submit stays up across all steps: each failure branch before verify
 * hides it, and verify hides it in its finish callback.
 */
package com.alritec.module_mine.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.CertifyIdBean;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.util.Map;

import toast.ToastUtils2;

import app.channel.RequestSigner;
import app.common2.AppConstants;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * Real-name check: the name and ID number, the face check for a backend order, then the real-name
 * call with that order; a passed check shows the verified status.
 */
@Route(path = "/module_mine/Identification")
public class IdentificationAc extends BaseAc {
    private EditText etRealName;
    private EditText etIdcard;

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_identification;
    }

    @Override
    public void initViews() {
        etRealName = findViewById(R.id.etRealName);
        etIdcard = findViewById(R.id.etIdcard);
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = etRealName.getText().toString().trim();
        String idcard = etIdcard.getText().toString().trim();
        // Both values are trimmed first, so input of only spaces counts as empty and shows the
        // prompt without sending any request.
        if (name.isEmpty() || idcard.isEmpty()) {
            ToastUtils2.show(this, getString(R.string.identification_empty));
            return;
        }
        showLoading();
        // The order request has no fields of its own; RequestSigner signs an empty map.
        ServiceLocator.getImageApi().getFaceId(RequestSigner.signJsonBody(new ArrayMap<>()))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<CertifyIdBean>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        hideLoadingDialog();
                        ToastUtils2.show(IdentificationAc.this, msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<CertifyIdBean> response) {
                        // The loading dialog is not hidden here: success hands the order straight
                        // to the face check, which keeps the dialog up.
                        faceCheck(response.getData(), name, idcard);
                    }
                }));
    }

    /** The face check with the order's data, as FaceAuthHelper starts it. */
    private void faceCheck(CertifyIdBean certify, String name, String idcard) {
        Bundle bundle = new Bundle();
        // The order's face id, order number, nonce, user id and sign go unchanged into the SDK
        // input, alongside fixed app constants.
        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(certify.getFaceId(), certify.getOrderNo(),
                AppConstants.SALT_SHORT, "1.0.0", certify.getNonce(), certify.getUserId(), certify.getSign(),
                FaceVerifyStatus.Mode.GRADE, AppConstants.ENCODED_PAYLOAD));
        bundle.putString("compareType", "idCard");
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(this, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(IdentificationAc.this, result -> {
                    // The SDK is released before the result is inspected, so it is freed on both
                    // the pass and the fail branch.
                    WbCloudFaceVerifySdk.getInstance().release();
                    // A null result is handled the same as a failed one.
                    if (result != null && result.isSuccess()) {
                        verify(name, idcard, certify.getOrderNo());
                    } else {
                        hideLoadingDialog();
                        ToastUtils2.show(IdentificationAc.this, "人脸核验失败");
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                hideLoadingDialog();
                // When the error is null, only the fixed message is shown, followed by a trailing
                // space.
                ToastUtils2.show(IdentificationAc.this, "人脸核验失败 " + (error == null ? "" : error.getDesc()));
            }
        });
    }

    /**
     * Reached only after a passed face check; orderNo ties this request to the face-check order
     * fetched in submit.
     */
    private void verify(String name, String idcard, String orderNo) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("idcard", idcard);
        params.put("orderNo", orderNo);
        ServiceLocator.getImageApi().verifyIdcard(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(IdentificationAc.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        // Only an explicit TRUE moves on; FALSE or null data leaves the user on
                        // this screen with the dialog hidden and no message.
                        if (Boolean.TRUE.equals(response.getData())) {
                            // Passes status 1 to the status screen, then finishes so that Back
                            // does not return to the filled form.
                            RNIdentificationStatusAc.start(IdentificationAc.this, 1);
                            finish();
                        }
                    }
                }));
    }
}
