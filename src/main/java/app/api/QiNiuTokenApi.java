/*
 * Declares a Retrofit POST to token/qiniu that returns a QiNiuTokenBean wrapped in ApiResponse and
 * LiveData.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.QiNiuTokenBean;
import com.alritec.module_network.bean.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QiNiuTokenApi {
    /** 获得七牛token */
    @POST("token/qiniu")
    LiveData<ApiResponse<QiNiuTokenBean>> getQiNiuToken(@Body RequestBody body);
}
