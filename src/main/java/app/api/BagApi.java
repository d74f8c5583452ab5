package app.api;

import androidx.lifecycle.LiveData;


import com.alritec.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Verification codes.
 */
public interface BagApi {
    /** 发送短信验证码 */
    @POST("auth/send-sms-code")
    LiveData<ApiResponse<Boolean>> sendSmsCode(@Body RequestBody body);
}
