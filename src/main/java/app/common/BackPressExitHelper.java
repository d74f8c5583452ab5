/*
 * Implements a press-twice-to-exit check. Each handleBackPress call compares the clock with the
 * previous press in lastBackPressTime. When the gap reaches effectiveIntervalTime it shows the
 * hint toast; it returns true only for a second press inside that window. The constructors chain
 * to the three-argument form, filling in a locale-based hint and a 2000 ms window.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

public class BackPressExitHelper {

    public static String DEFAULT_EXIT_HINT_EN = "Press again to exit the program";
    public static String DEFAULT_EXIT_HINT_CN = "再按一次退出程序";

    public Context context;

    public int effectiveIntervalTime;

    public String hintMessage;

    /**
     * Starts at 0, so the first press always gives a huge gap and shows the hint.
     */
    public long lastBackPressTime;

    public BackPressExitHelper(Context context) {
        this(context, Locale.CHINA.equals(Locale.getDefault()) ? DEFAULT_EXIT_HINT_CN : DEFAULT_EXIT_HINT_EN);
    }

    public BackPressExitHelper(Context context, String hintMessage) {
        this(context, hintMessage, 2000);
    }

    public BackPressExitHelper(Context context, String hintMessage, int effectiveIntervalTime) {
        this.context = context;
        this.hintMessage = hintMessage;

        this.effectiveIntervalTime = effectiveIntervalTime;
    }

    public boolean handleBackPress() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastBackPressTime;
        // Example: presses at 10000 and 11500 ms give 1500 < 2000, so the second press returns
        // true.
        boolean pressTwice = timeInterval < effectiveIntervalTime;
        // Updated on every press, hinted or not, so the window always counts from the latest
        // press.
        lastBackPressTime = currentTime;
        if (!pressTwice) {
            Toast.makeText(context,  hintMessage, Toast.LENGTH_SHORT).show();
        }
        return pressTwice;
    }

    public void setEffectiveIntervalTime(int effectiveIntervalTime) {
        this.effectiveIntervalTime = effectiveIntervalTime;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }
}
