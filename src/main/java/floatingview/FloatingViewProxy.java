/*
 * Contract for managing one floating magnet view. Its content is chosen by layout id, by a ready
 * view or by a drawable. The view is attached to an activity, a frame or a container, then shown,
 * sized through layout params and removed. getView exposes the managed view itself, so callers can
 * work with it directly.
 */
package floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;

/**
 * 说  明：悬浮管理类操作代理接口
 */
public interface FloatingViewProxy {

    /**
     * Every method except getView returns FloatingView rather than this interface.
     */
    FloatingView setCallback(FloatingViewCallback callback);

    FloatingView attachToActivity(Activity activity);

    FloatingView setLayoutId(@LayoutRes int layoutId);

    FloatingView setView(FloatingMagnetView view);

    FloatingView attachToFrame(FrameLayout container);

    FloatingView attachToContainer(FrameLayout container);

    FloatingView setDrawableRes(@DrawableRes int id);

    FloatingView show();

    FloatingView showInActivity(Activity activity);

    FloatingView setLayoutParams(ViewGroup.LayoutParams params);

    FloatingMagnetView getView();

    FloatingView remove();
}
