/*
 * Shows a CommonPop built from the given layout id, then uses a main-looper Handler to dismiss it
 * two seconds later and run the optional callback.
 */
package app.popup;

import android.os.Handler;
import android.os.Looper;

import com.alritec.module_network.widget.popwindow.CommonPop;

/**
 * 自定义弹窗工具类
 * 弹出指定自定义弹窗，并在两秒后关闭弹窗
 */
public class TimedPopupHelper {

    public interface DismissListener {
        void dismiss();
    }

    /**
     * 显示指定自定义弹窗，两秒后关闭弹窗
     */
    public static void showTimedPopup(String layoutId) {
        showTimedPopupWithDismiss(layoutId, null);
    }

    /**
     * 显示指定自定义弹窗，两秒后关闭弹窗，并回调关闭
     *
     * @param dismissListener 关闭弹窗后的回调
     */
    public static void showTimedPopupWithDismiss(String layoutId, final DismissListener dismissListener) {
        final CommonPop adPop = new CommonPop(layoutId);
        adPop.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The popup is dismissed only if it is still showing, since it may already have
                // been closed; the listener runs either way.
                if (adPop != null && adPop.isShowing()) {
                    adPop.dismiss();
                }
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
            }
        }, 2 * 1000);
    }
}
