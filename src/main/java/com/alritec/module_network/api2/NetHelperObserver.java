package com.alritec.module_network.api2;

import com.alritec.module_network.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import network.ApiCallback;

/**
 * RxJava observer for the Observable services: a successful ApiResponse goes to onSuccess, an
 * error code or a failed call goes to onError with its message.
 */
public class NetHelperObserver<T extends ApiResponse> implements Observer<T> {
    private final ApiCallback<T> callback;

    public NetHelperObserver(ApiCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        if (response.isSuccess()) {
            callback.onSuccess(response);
        } else {
            callback.onError(response.getErrorMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
