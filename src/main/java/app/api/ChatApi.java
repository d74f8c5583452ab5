package app.api;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.EmotionalPartyBean;
import com.alritec.module_base.base_api.res_data.ExchangeConfigBean;
import com.alritec.module_base.base_api.res_data.MakeFdChatInfoBean;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Public chat, party matching, exchange and flag sync endpoints.
 */
public interface ChatApi {
    /** 房间交友信息 */
    @POST("chat/info")
    LiveData<ApiResponse<MakeFdChatInfoBean>> fetchChatInfo(@Body RequestBody body);

    /** 公聊历史 */
    @POST("chat/history")
    LiveData<ApiResponse<MakeFdChatInfoBean>> getChatHistory(@Body RequestBody body);

    /** 发送公聊消息 */
    @POST("chat/send-text")
    LiveData<ApiResponse<Boolean>> sendTextMessage(@Body RequestBody body);

    /** 情感派对 */
    @POST("party/join-emotional")
    LiveData<ApiResponse<EmotionalPartyBean>> joinEmotional(@Body RequestBody body);

    /** 快速匹配 */
    @POST("party/join-fast")
    LiveData<ApiResponse<EmotionalPartyBean>> joinFast(@Body RequestBody body);

    /** 恋人派对 */
    @POST("party/join-lover")
    LiveData<ApiResponse<EmotionalPartyBean>> joinLover(@Body RequestBody body);

    /** 兑换配置 */
    @POST("exchange/config")
    LiveData<ApiResponse<ExchangeConfigBean>> getExchangeConfig(@Body RequestBody body);

    /** 兑换 */
    @POST("exchange/do")
    LiveData<ApiResponse<Boolean>> exchange(@Body RequestBody body);

    /** 同步标记 */
    @POST("user/sync-flags")
    LiveData<ApiResponse<Boolean>> syncFlags(@Body RequestBody body);
}
