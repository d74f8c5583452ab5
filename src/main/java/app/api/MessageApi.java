package app.api;

import com.alritec.module_base.base_api.res_data.LoginBean;
import com.alritec.module_network.bean.ApiResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Login and room-leave endpoints, as RxJava Observables (built by network.RetrofitClient).
 */
public interface MessageApi {
    /** 一键登录 */
    @POST("auth/one-key-login")
    Observable<ApiResponse<LoginBean>> oneClickLogin(@Body RequestBody body);

    /** QQ登录 */
    @POST("auth/qq-login")
    Observable<ApiResponse<LoginBean>> qqLogin(@Body RequestBody body);

    /** 微信登录 */
    @POST("auth/wechat-login")
    Observable<ApiResponse<LoginBean>> wechatLogin(@Body RequestBody body);

    /** 验证码登录 */
    @POST("auth/sms-login")
    Observable<ApiResponse<LoginBean>> smsLogin(@Body RequestBody body);

    /** 密码登录 */
    @POST("auth/password-login")
    Observable<ApiResponse<LoginBean>> passwordLogin(@Body RequestBody body);

    /** 离开房间 */
    @POST("room/leave")
    Observable<ApiResponse<Boolean>> leaveRoom(@Body RequestBody body);
}
