/*
 * Each call builds a Handler on the main looper and posts the LoadSir state change after a delay,
 * by default 1000 ms. Callers on any thread thus update the view on the main thread.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;

/**
 * 延迟在主线程切换LoadSir的显示状态
 */
public class LoadStateUtils {
    public static final int DEFAULT_DELAY_MS = 1000;

    public static void showCallback(final LoadService loadService, final Class<? extends Callback> callback) {
        showCallbackDelayed(loadService, callback, DEFAULT_DELAY_MS);
    }

    public static void showCallbackDelayed(final LoadService loadService, final Class<? extends Callback> callback, long delayMillis) {
        // The Handler is not kept, so a posted change cannot be cancelled. When two are pending,
        // the one that runs last decides the shown state.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadService.showCallback(callback);
            }
        }, delayMillis);
    }

    public static void showSuccess(final LoadService loadService) {
        showSuccessDelayed(loadService, DEFAULT_DELAY_MS);
    }

    public static void showSuccessDelayed(final LoadService loadService, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadService.showSuccess();
            }
        }, delayMillis);
    }
}
