/*
 * Static helpers for screen and view measurement: screen and real display sizes, navigation bar
 * detection and height, unit conversions based on system display metrics, and measuring a view
 * before layout. Most methods read DisplayMetrics, either from the activity's default display or
 * from the system Resources, and compute a result in pixels or dp. The only shared state is a
 * cached screen width filled on first use.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

@SuppressWarnings("unused")
public class ScreenUtils {

    public ScreenUtils() {
        // Only the static members are meant to be used; constructing an instance throws.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Filled by the first getScreenWidth call and returned from then on, so a later rotation or a
     * different activity does not change it.
     */
    public static int cachedScreenWidth;

    /**
     * Get screen width in pixels.
     *
     * @return width in pixels
     */
    public static int getScreenWidth(Activity activity) {
        // A width of 0 means the value is not yet cached.
        if (cachedScreenWidth > 0) {
            return cachedScreenWidth;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        cachedScreenWidth = dm.widthPixels;
        return cachedScreenWidth;
    }

    /**
     * Apply dimension.
     *
     * @param value    The value to apply dimension.
     * @param unit     The unit to apply dimension.
     *                 <ul>
     *                 <li>{@link TypedValue#COMPLEX_UNIT_PX}</li>
     *                 <li>{@link TypedValue#COMPLEX_UNIT_DIP}</li>
     *                 <li>{@link TypedValue#COMPLEX_UNIT_SP}</li>
     *                 <li>{@link TypedValue#COMPLEX_UNIT_PT}</li>
     *                 <li>{@link TypedValue#COMPLEX_UNIT_IN}</li>
     *                 <li>{@link TypedValue#COMPLEX_UNIT_MM}</li>
     *                 </ul>
     * @return the value in pixels, or 0 for an unknown unit
     */
    public static float applyDimension(final float value, final int unit) {
        float ret;
        Resources res = Resources.getSystem();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Example: 10 with COMPLEX_UNIT_DIP at density 2.0 gives 20 px, and 10 mm at xdpi 400
        // gives about 157.5 px. Any other unit code yields 0.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                ret = value;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                ret = value * metrics.density;
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                ret = value * metrics.scaledDensity;
                break;
            case TypedValue.COMPLEX_UNIT_PT:
                ret = value * metrics.xdpi * (1.0f / 72);
                break;
            case TypedValue.COMPLEX_UNIT_IN:
                ret = value * metrics.xdpi;
                break;
            case TypedValue.COMPLEX_UNIT_MM:
                ret = value * metrics.xdpi * (1.0f / 25.4f);
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    /**
     * Whether device has navigation bar.
     *
     * @param context The context.
     * @param window  The window.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean hasNavigationBar(@NonNull final Context context, @NonNull final Window window) {
        Display display = window.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        boolean result = false;
        View decorView = window.getDecorView();
        int orientation = context.getResources().getConfiguration().orientation;
        // In landscape the check compares the real display width with the content view's width. In
        // portrait it compares the visible frame's bottom with the real height. Any mismatch
        // returns true.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            if (realSize.x != contentView.getWidth()) {
                result = true;
            }
        } else {
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            if (frame.bottom != realSize.y) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Value of dp to value of px.
     *
     * @param dpValue The value of dp.
     * @return value of px
     */
    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: 10 dp at
        // density 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnViewReadyListener {
        void onReady(View view);
    }

    /**
     * 将回调post到View的消息队列中，执行时通知使用者
     *
     * @param view     被post的view
     * @param listener 准备好后进行回调
     */
    public static void postWithView(final View view,
                                    final OnViewReadyListener listener) {
        // The listener runs once the view's message queue reaches this runnable; a null listener
        // is skipped at that point.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady(view);
                }
            }
        });
    }

    /**
     * 获取底部虚拟按键栏的高度
     *
     * @param activity Activity
     * @return 虚拟按键栏的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        int realHeight = getRealScreenSize(activity)[1];
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The real display height minus the app display height from getMetrics, for example 2340 −
        // 2200 = 140. If getRealScreenSize fell back to 0, the result is negative.
        int result = realHeight - metrics.heightPixels;
        return result;
    }

    /**
     * 获取实际屏幕的大小
     *
     * @param activity Activity
     * @return 屏幕大小 size[0]为宽，size[1]为高
     */
    public static int[] getRealScreenSize(Activity activity) {
        int[] size = new int[2];
        int screenWidth = 0, screenHeight = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        // getRealMetrics is looked up by reflection. On any exception the stack trace is printed
        // and both returned sizes stay 0.
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        size[0] = screenWidth;
        size[1] = screenHeight;
        return size;
    }

    /**
     * 测量View高度
     */
    public static int getViewHeight(final View view) {
        return measureView(view)[1];
    }

    /**
     * 测量View宽度
     */
    public static int getViewWidth(final View view) {
        return measureView(view)[0];
    }

    /**
     * 测量View的大小
     *
     * @return 宽度、高度 integer[0]=宽，integer[1]=高
     */
    public static  int[] measureView(final View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is an unspecified parent, so a positive lp.width becomes an exact
        // width. MATCH_PARENT or WRAP_CONTENT leave the width unconstrained.
        int width = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int height;
        int tempHeight = lp.height;
        // Only a positive height is fixed; for example, 120 gives an exact 120. MATCH_PARENT,
        // WRAP_CONTENT and 0 all measure with no height limit.
        if (tempHeight > 0) {
            height = View.MeasureSpec.makeMeasureSpec(tempHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);

        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static int px2dp(final float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Divides by density and rounds like dp2px: 30 px at density 3.0 gives 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(final float pxValue) {
        // Uses scaledDensity, which includes the user's font scale, so results differ from px2dp
        // when that scale is not 1.
        final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(final float spValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // The inverse of px2sp, with the same +0.5 rounding: 14 sp at scaledDensity 3.0 gives 42
        // px.
        return (int) (spValue * scale + 0.5f);
    }
}
