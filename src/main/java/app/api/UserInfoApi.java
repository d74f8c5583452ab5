package app.api;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.BannerRes;
import com.alritec.module_base.base_api.res_data.ConfigBean;
import com.alritec.module_base.base_api.res_data.VersionBean;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * App-level endpoints: config, version, banners, room backgrounds and the device report.
 */
public interface UserInfoApi {
    /** 获取配置 */
    @POST("config/info")
    LiveData<ApiResponse<ConfigBean>> getConfig(@Body RequestBody body);

    /** 检查版本 */
    @POST("config/version")
    LiveData<ApiResponse<VersionBean>> checkVersion(@Body RequestBody body);

    /** 心跳 */
    @POST("config/ping")
    LiveData<ApiResponse<String>> ping(@Body RequestBody body);

    /** 获取banner */
    @POST("config/banner-list")
    LiveData<ApiResponse<List<BannerRes>>> fetchBanners(@Body RequestBody body);

    /** 获取房间背景列表 */
    @POST("room/background-list")
    LiveData<ApiResponse<List<String>>> getBackgroundList(@Body RequestBody body);

    /** 上报设备信息 */
    @POST("config/device-info")
    LiveData<ApiResponse<String>> getDeviceInfo(@Body RequestBody body);
}
