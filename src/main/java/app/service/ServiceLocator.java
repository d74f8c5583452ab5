/*
 * Static factory for the app's remote API interfaces, each built against the same
 * ApiUrls.BASE_URL. Every method but getMessageApi goes through NetworkManager.createService;
 * getMessageApi uses RetrofitClient instead. Choose a method by the interface it returns;
 * getGiftApi, for example, returns RankApi.
 */
package app.service;

import app.api.BagApi;
import app.api.ChatApi;
import app.api.LiveDataBus;
import app.api.MessageApi;
import app.api.OperatorUtil;
import app.api.QiNiuTokenApi;
import app.api.RankApi;
import app.api.RoomApi;
import app.api.RoomDataApi;
import app.api.SeatApi;
import app.api.UserApi;
import app.api.UserInfoApi;

import app.config2.ApiUrls;

import app.network.NetworkManager;

import network.RetrofitClient;

public class ServiceLocator {

    public static RankApi getGiftApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, RankApi.class);
    }

    public static UserInfoApi getUserApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, UserInfoApi.class);
    }

    public static RoomDataApi getRoomApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, RoomDataApi.class);
    }

    public static SeatApi getSeatApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, SeatApi.class);
    }

    /**
     * Source of getAllGiftList, the call GiftManager.loadAllGifts makes to fetch every gift
     * category.
     */
    public static LiveDataBus getWalletApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, LiveDataBus.class);
    }

    public static BagApi getBagApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, BagApi.class);
    }

    public static ChatApi getChatApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, ChatApi.class);
    }

    /**
     * The only factory here that uses RetrofitClient instead of NetworkManager.
     */
    public static MessageApi getMessageApi() {
        return RetrofitClient.getInstance().createService(ApiUrls.BASE_URL, MessageApi.class);
    }

    public static OperatorUtil getLiveApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, OperatorUtil.class);
    }

    public static RoomApi getGiftRecordApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, RoomApi.class);
    }

    public static QiNiuTokenApi getAccountApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, QiNiuTokenApi.class);
    }

    public static UserApi getImageApi() {
        return NetworkManager.getInstance().createService(ApiUrls.BASE_URL, UserApi.class);
    }

}
