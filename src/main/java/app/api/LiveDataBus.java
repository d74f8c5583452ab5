package app.api;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.gift.AllGiftBean;
import com.alritec.module_base.base_api.res_data.gift.SendGiftBean;
import com.alritec.module_network.bean.ApiResponse;


import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Wallet and gift endpoints (the service behind ServiceLocator.getWalletApi()).
 */
public interface LiveDataBus {
    /** 礼物列表 */
    @POST("gift/all-list")
    LiveData<ApiResponse<AllGiftBean>> getAllGiftList(@Body RequestBody body);

    /** 送礼 */
    @POST("gift/send")
    LiveData<ApiResponse<SendGiftBean>> sendGift(@Body RequestBody body);
}
