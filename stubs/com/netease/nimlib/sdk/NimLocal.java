// Stand-in internals of the NetEase IM SDK: the in-process state shared by the services and main-thread delivery.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class NimLocal {
    /** Account of the current login, null when logged out. */
    public static String account;

    private static Handler handler;

    private NimLocal() {
    }

    /** Runs the task on the main thread after the current call returns, as the SDK's callbacks do. */
    public static void post(Runnable task) {
        post(task, 0);
    }

    /** Runs the task on the main thread once the delay has passed on the device's clock. */
    public static synchronized void post(Runnable task, long delayMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(task, delayMillis);
    }

    public static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        synchronized (observers) {
            observers.remove(observer);
            if (register) {
                observers.add(observer);
            }
        }
    }

    /** Delivers the event to each observer registered when delivery runs. */
    public static <T> void notify(List<Observer<T>> observers, T event) {
        notify(observers, event, 0);
    }

    /** Delivers the event, after the delay, to each observer registered when delivery runs. */
    public static <T> void notify(List<Observer<T>> observers, T event, long delayMillis) {
        post(() -> {
            List<Observer<T>> copy;
            synchronized (observers) {
                copy = new ArrayList<>(observers);
            }
            for (Observer<T> observer : copy) {
                observer.onEvent(event);
            }
        }, delayMillis);
    }

    public static <T> AbortableFuture<T> success(T result) {
        return new Result<>(result, 0);
    }

    public static <T> AbortableFuture<T> failure(int code) {
        return new Result<>(null, code);
    }

    private static final class Result<T> implements AbortableFuture<T> {
        private final T value;
        private final int code;
        private boolean aborted;

        Result(T value, int code) {
            this.value = value;
            this.code = code;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            post(() -> {
                if (aborted) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            });
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }
}
