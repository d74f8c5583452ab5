/*
 * Declares two Retrofit POST calls for ranking data: rank/famous yields a list of
 * FamousPeoplesBean and rank/list yields a single RankBean. Each result comes wrapped in
 * ApiResponse inside LiveData.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.FamousPeoplesBean;
import com.alritec.module_base.base_api.res_data.RankBean;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RankApi {
    /** 获得名人榜 */
    @POST("rank/famous")
    LiveData<ApiResponse<List<FamousPeoplesBean>>> getFamousPeoples(@Body RequestBody body);

    /** 获得排行榜列表 */
    @POST("rank/list")
    LiveData<ApiResponse<RankBean>> getRankList(@Body RequestBody body);
}
