package app.api;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.FamilyApplyListBean;
import com.alritec.module_base.base_api.res_data.FamilyCenterInfoBean;
import com.alritec.module_base.base_api.res_data.FamilyDataStatisticsBean;
import com.alritec.module_base.base_api.res_data.FamilyIdBean;
import com.alritec.module_base.base_api.res_data.FamilyMemberBean;
import com.alritec.module_base.base_api.res_data.FamilyRankBean;
import com.alritec.module_base.base_api.res_data.FamilyRoomBean;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Family (guild) endpoints.
 */
public interface RoomDataApi {
    /** 我的家族id与申请状态 */
    @POST("family/id-info")
    LiveData<ApiResponse<FamilyIdBean>> getFamilyIdInfo(@Body RequestBody body);

    /** 家族详情 */
    @POST("family/info")
    LiveData<ApiResponse<FamilyCenterInfoBean>> getFamilyInfo(@Body RequestBody body);

    /** 家族成员 */
    @POST("family/members")
    LiveData<ApiResponse<List<FamilyMemberBean>>> getFamilyMembers(@Body RequestBody body);

    /** 家族房间 */
    @POST("family/rooms")
    LiveData<ApiResponse<List<FamilyRoomBean>>> getFamilyRooms(@Body RequestBody body);

    /** 家族排行 */
    @POST("family/rank")
    LiveData<ApiResponse<List<FamilyRankBean>>> fetchFamilyRank(@Body RequestBody body);

    /** 搜索家族 */
    @POST("family/search")
    LiveData<ApiResponse<List<FamilyRankBean>>> searchFamilies(@Body RequestBody body);

    /** 申请加入家族 */
    @POST("family/apply")
    LiveData<ApiResponse<Boolean>> applyFamily(@Body RequestBody body);

    /** 取消申请 */
    @POST("family/cancel-apply")
    LiveData<ApiResponse<Boolean>> cancelFamilyApply(@Body RequestBody body);

    /** 申请退出家族 */
    @POST("family/apply-exit")
    LiveData<ApiResponse<Boolean>> applyFamilyExit(@Body RequestBody body);

    /** 解散家族 */
    @POST("family/dissolve")
    LiveData<ApiResponse<Boolean>> dissolveFamily(@Body RequestBody body);

    /** 申请列表 */
    @POST("family/apply-list")
    LiveData<ApiResponse<List<FamilyApplyListBean>>> getFamilyApplyList(@Body RequestBody body);

    /** 审核申请 */
    @POST("family/review-apply")
    LiveData<ApiResponse<Boolean>> reviewFamilyApply(@Body RequestBody body);

    /** 成员操作 */
    @POST("family/member-op")
    LiveData<ApiResponse<Boolean>> operateFamilyMember(@Body RequestBody body);

    /** 家族数据统计 */
    @POST("family/statistics")
    LiveData<ApiResponse<List<FamilyDataStatisticsBean>>> familyDataStatistics(@Body RequestBody body);

    /** 修改家族资料 */
    @POST("family/update")
    LiveData<ApiResponse<Boolean>> updateFamily(@Body RequestBody body);
}
