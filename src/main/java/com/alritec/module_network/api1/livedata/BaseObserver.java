package com.alritec.module_network.api1.livedata;

import androidx.lifecycle.Observer;

import app.network.ResponseCallback;

/**
 * LiveData observer that hands each value to the caller's callback; subclasses decide how.
 */
public class BaseObserver<T> implements Observer<T> {
    protected final ResponseCallback<T> observerCallback;

    public BaseObserver(ResponseCallback<T> callback) {
        this.observerCallback = callback;
    }

    @Override
    public void onChanged(T t) {
        observerCallback.onSuccess(t);
        observerCallback.onFinish();
    }
}
