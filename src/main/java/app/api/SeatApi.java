package app.api;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.CommentBean;
import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Feed ("dynamic") endpoints.
 */
public interface SeatApi {
    /** 动态列表 */
    @POST("feed/list")
    LiveData<ApiResponse<List<FindBean>>> getFeedList(@Body RequestBody body);

    /** 动态详情 */
    @POST("feed/info")
    LiveData<ApiResponse<FindBean>> getFeedInfo(@Body RequestBody body);

    /** 动态数量 */
    @POST("feed/count")
    LiveData<ApiResponse<String>> getDynamicCount(@Body RequestBody body);

    /** 发布动态 */
    @POST("feed/publish")
    LiveData<ApiResponse<Boolean>> publishFeed(@Body RequestBody body);

    /** 删除动态 */
    @POST("feed/delete")
    LiveData<ApiResponse<Boolean>> deleteFeed(@Body RequestBody body);

    /** 点赞动态 */
    @POST("feed/like")
    LiveData<ApiResponse<Boolean>> likeFeed(@Body RequestBody body);

    /** 置顶动态 */
    @POST("feed/top")
    LiveData<ApiResponse<Boolean>> topFeed(@Body RequestBody body);

    /** 评论列表 */
    @POST("feed/comment-list")
    LiveData<ApiResponse<List<CommentBean>>> getCommentList(@Body RequestBody body);

    /** 发表评论 */
    @POST("feed/comment")
    LiveData<ApiResponse<Boolean>> addComment(@Body RequestBody body);

    /** 删除评论 */
    @POST("feed/comment-delete")
    LiveData<ApiResponse<Boolean>> deleteComment(@Body RequestBody body);
}
