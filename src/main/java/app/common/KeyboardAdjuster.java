/*
 * Resizes an activity's content view when the soft keyboard appears or hides. A global layout
 * listener on the content view records its first height and then calls adjustLayout on each layout
 * pass. adjustLayout compares the visible window height with the root view height. It sets the
 * content view's layout height either to the visible area or back to the recorded height.
 */
package app.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardAdjuster {
    public View contentView;
    public boolean firstLayout = true;
    public int normalHeight;
    public Activity activity;
    public FrameLayout.LayoutParams contentParams;

    public int statusBarHeight;
    public int previousVisibleHeight;

    public KeyboardAdjuster(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) this.activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    // 记录初始的内容高度
                    normalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustLayout();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        // The instance is not stored here; the layout listener registered in the constructor keeps
        // it reachable.
        new KeyboardAdjuster(activity);
    }

    /**
     * 动态调整内容View高度
     */
    public final void adjustLayout() {
        int visibleHeight = getViewportHeight(activity);
        // previousVisibleHeight starts at 0, so the first pass adjusts. Later passes act only when
        // the visible height has changed.
        if (visibleHeight != previousVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int heightDifference = screenHeight - visibleHeight;
            // Example: a root height of 2000 and a visible height of 1200 give a difference of
            // 800, which is above 500. The keyboard counts as shown, and the height becomes 1200
            // plus statusBarHeight on KitKat and later.
            if (heightDifference > (screenHeight / 4)) {
                // 译：如果高度差超过屏幕四分之一,那么说明键盘弹起了
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = screenHeight - heightDifference + statusBarHeight;
                } else {
                    contentParams.height = screenHeight - heightDifference;
                }
            } else {
                // 如果高度差不足四分之一，则说明键盘收起了
                contentParams.height = normalHeight;
            }
            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }

    public final int getViewportHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int top = frame.top;
        // 动态获取当前View窗口大小
        frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the decor view's visible top is added to the content frame's
            // height.
            return frame.bottom - frame.top + top;
        }
        return (frame.bottom - frame.top);
    }

}
