/*
 * Runs a face-verification flow that pairs a remote image API with the face SDK. startFaceVerify
 * fetches a signed certify bean from the server and asks for camera permission; on grant,
 * launchFaceSdk logs in to the SDK and starts verification. When the SDK reports success, or a
 * failure in the compare-server error domain, the bean's order number goes through verifyOrder to
 * submitFaceOrder, which asks the server for the check result and shows a toast. Both network
 * calls observe their response with the context as lifecycle owner, so they need an
 * AppCompatActivity and do nothing otherwise.
 */
package app.chat.config;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.CertifyIdBean;
import com.alritec.module_network.bean.ApiResponse;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.common.PermissionDialogs;

import app.common2.AppConstants;

import app.network.ResponseCallback;

import app.channel.RequestSigner;

public class FaceAuthHelper {

    public static final String TAG = "FaceAuthHelper";

    /**
     * 提交人脸核验状态给服务器
     */
    public static void verifyOrder(String imgOrderCode,Context context){

        // Only delegates to submitFaceOrder; the SDK result callback calls this name with the
        // order number from the certify bean.
        submitFaceOrder(imgOrderCode,context);

    }

    /**
     * 提交人脸核验状态给服务器
     */
    public static void submitFaceOrder(String imgOrderCode, Context context) {
        // Returns silently, with no request and no toast, when the context cannot serve as the
        // lifecycle owner the response observer needs below.
        if (!(context instanceof AppCompatActivity)) return;

        Map<String, String> map = new ArrayMap<>();
        // The order number is the only field, sent under the key "orderNo" and signed as form
        // parameters.
        map.put("orderNo", imgOrderCode);

        ServiceLocator.getImageApi().getFaceCheckResult(RequestSigner.signFormParams(map)).observe((AppCompatActivity) context, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils2.showToast(context, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(ApiResponse<Boolean> data) {

                // True means the server reports the face check as passed; either way the outcome
                // only reaches the user as a toast and is not returned to any caller.
                if (data.getData()){
                    ToastUtils2.showToast(context,"人脸核验成功");
                }else{
                    ToastUtils2.showToast(context,"人脸核验失败");
                }


            }

        }));
    }

    /**
     * 获取刷脸身份验证信息并启动刷脸
     */
    public static void startFaceVerify(Context context){
        if (!(context instanceof AppCompatActivity)) return;

        // The map stays empty and is handed to signJsonBody to form the JSON body of the face-id
        // request.
        ArrayMap<String, Object> mAccountRequest = new ArrayMap<>();

        ServiceLocator.getImageApi().getFaceId(RequestSigner.signJsonBody(mAccountRequest)).observe((AppCompatActivity) context, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<CertifyIdBean>>() {
            @Override
            public void onErrorCode(int errorCode, String content) {
                super.onErrorCode(errorCode, content);
                // Error codes are only logged here beyond what the base callback does; failures
                // reach the user through onFail.
                Log.v(TAG,"异常"+errorCode+content);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils2.showToast(context, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(ApiResponse<CertifyIdBean> data) {



                // The SDK is launched only after camera permission is granted; on denial nothing
                // further happens and the fetched bean is dropped.
                PermissionDialogs.showPermissionRequestDialog(context, "相机权限申请", "拍照需获取设备相机权限，不授权将无法使用此功能。", new PermissionDialogs.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        launchFaceSdk(data.getData(),context);

                    }

                    @Override
                    public void onDenied() {
                    }
                }, "android.permission.CAMERA");




            }

        }));
    }


    /**
     * 设置刷脸身份验证信息
     */
    public static void launchFaceSdk(CertifyIdBean certifyIdBean, Context context) {
        //设置参数信息
        Bundle bundle = new Bundle();
        // Face id, order number, nonce, user id and sign come from the server-issued bean; the
        // same order number is later submitted through verifyOrder.
        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                certifyIdBean.getFaceId(),
                certifyIdBean.getOrderNo(),
                AppConstants.SALT_SHORT,
                "1.0.0",
                certifyIdBean.getNonce(),
                certifyIdBean.getUserId(),
                certifyIdBean.getSign(),
                FaceVerifyStatus.Mode.GRADE,    // 刷脸模式
                AppConstants.ENCODED_PAYLOAD
        ));
        bundle.putString("colorMode", "white"); // 刷脸页面底色模式

        bundle.putBoolean("videoUpload",false);

        bundle.putBoolean("playVoice", true); // 是否需要播放提示语音

        bundle.putString("compareType", "idCard");

        bundle.putBoolean("isEnableLog", false); //是否输出日志

        // Verification can start only after SDK login succeeds, so startWbFaceVerifySdk stays
        // nested inside onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initAdvSdk( context, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {

                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {

                        // A null result skips both the submit and the toast, but release below
                        // still runs.
                        if (result != null) {
                            if (result.isSuccess()) {
                                verifyOrder(certifyIdBean.getOrderNo(),context);
                            } else {
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    Log.d(TAG, "刷脸失败！domain=" + error.getDomain()+ " ;code= " + error.getCode()+ " ;desc=" +error.getDesc()+ ";reason=" +error.getReason());
                                    // Compare-server failures still submit the order so the server
                                    // decides the outcome; for such an error the user sees the
                                    // failure toast and then the server's result toast.
                                    if(error.getDomain().equals("WBFaceErrorDomainCompareServer")){
                                        verifyOrder(certifyIdBean.getOrderNo(),context);
                                    }
                                    ToastUtils2.showToast(context, "刷脸失败!"+error.getDesc());
                                } else {
                                    Log.e(TAG, "sdk返回error为空！");
                                }
                            }
                        }
                        // Runs on every finish path, including a null result or a null error, so
                        // the SDK is released once per started verification.
                        WbCloudFaceVerifySdk.getInstance().release();

                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                if (error != null) {
                    // 登录失败逻辑
                    Log.d(TAG, "登录失败！domain=" + error.getDomain()+ " ;code= " + error.getCode()+ " ;desc=" +error.getDesc()+ ";reason=" +error.getReason());
                    // Parameter-domain errors get their own message; any other domain gets the
                    // generic login-failure text, each with the SDK's description appended.
                    if(error.getDomain().equals("WBFaceErrorDomainParams")){
                        //传入参数有误
                        Toast.makeText(context, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e(TAG, "sdk返回error为空！");
                }

            }
        });
    }
}
