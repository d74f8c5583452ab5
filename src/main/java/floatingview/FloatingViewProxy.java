package floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.OooO00o_2;

/**
 * 说  明：悬浮管理类操作代理接口
 */
public interface FloatingViewProxy {

    /**
     * Every method except getView returns OooO00o_2 rather than this interface.
     */
    OooO00o_2 setCallback(FloatingViewCallback callback);

    OooO00o_2 attachToActivity(Activity activity);

    OooO00o_2 setLayoutId(@LayoutRes int layoutId);

    OooO00o_2 setView(FloatingMagnetView view);

    OooO00o_2 attachToFrame(FrameLayout container);

    OooO00o_2 attachToContainer(FrameLayout container);

    OooO00o_2 setDrawableRes(@DrawableRes int id);

    OooO00o_2 show();

    OooO00o_2 showInActivity(Activity activity);

    OooO00o_2 setLayoutParams(ViewGroup.LayoutParams params);

    /**
     * This is the only member that hands back the FloatingMagnetView itself.
     */
    FloatingMagnetView getView();

    OooO00o_2 remove();
}
