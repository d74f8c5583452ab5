package app.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the display when the class is first used, and dp-to-px.
 */
public final class ScreenConfig {
    public static int screenWidth;
    public static int screenHeight;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private ScreenConfig() {
    }

    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
