/*
 * Routes each LiveData update to a ResponseCallback. An ApiResponse that reports success goes to
 * onSuccess. A failed one goes to onErrorCode, then onFail, then an optional timed popup, and for
 * two specific error codes an EventBus event. Anything that is not an ApiResponse, null included
 * since instanceof is false for null, goes to the fallback failure.
 */
package com.alritec.module_base.base_api.net;

import com.alritec.module_base.base_api.res_data.LoginEvent;
import com.alritec.module_network.api1.livedata.BaseObserver;
import com.alritec.module_network.bean.ApiResponse;

import app.popup.TimedPopupHelper;

import org.greenrobot.eventbus.EventBus;

import app.network.ResponseCallback;

import event.RelogEvent;

/**
 * 请求公共监听处理
 */
public class CommonBaseObserver<T> extends BaseObserver<T> {
    public CommonBaseObserver(ResponseCallback<T> callback) {
        super(callback);
    }

    @Override
    public void onChanged(T t) {
        if (t instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) t;
            if (response.isSuccess()) {
                observerCallback.onSuccess(t);
            } else {
                observerCallback.onErrorCode(response.getErrorCode(), response.getErrorMsg());
                observerCallback.onFail(response.getErrorMsg());
                if (observerCallback.showErrorMsg()) {
                    TimedPopupHelper.showTimedPopup(response.getErrorMsg());
                }
                // 1001001001 posts LoginEvent(false) and 1004012 posts RelogEvent; every other
                // error code posts nothing.
                if (response.getErrorCode() == 1001001001) {
                    EventBus.getDefault().post(new LoginEvent(false));
                } else if (response.getErrorCode() == 1004012) {
                    EventBus.getDefault().post(new RelogEvent());
                }
            }
        } else {
            onFailFallback();
        }
        // Runs after both branches, so onFinish follows success, server failure and fallback
        // alike.
        observerCallback.onFinish();
    }

    private void onFailFallback() {
        observerCallback.onFail("系统繁忙!");
    }
}
