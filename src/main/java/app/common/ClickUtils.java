/*
 * Time-based click guards. Each method reads the clock, compares it with its own static timestamp
 * shared by every caller in the process, and reports whether the click came too soon.
 */
package app.common;

import app.channel.LogUtil;

public class ClickUtils {
    // 点击间隔时间
    public static final int CLICK_INTERVAL_MS = 1000;
    public static long lastThrottleTime;
    public static long lastFastClickTime;
    public static long lastLongClickTime;

    /**
     * 判断是否在节流时间内
     */
    public static boolean isThrottled() {
        long currentTime = System.currentTimeMillis();
        boolean throttled = (currentTime - lastThrottleTime) < CLICK_INTERVAL_MS;
        lastThrottleTime = currentTime;
        return throttled;
    }

    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();

        long timeD = time - lastFastClickTime;
        lastFastClickTime = time;

        LogUtil.noOpLog(" isFastDoubleClick: " + (timeD < 500));
        return timeD < 500;

    }



    public static boolean isRepeatedClick() {
        long nowTime = System.currentTimeMillis();
        long timeD = nowTime - lastLongClickTime;
        // The timestamp only moves after a gap over 5000 ms, so every click within 5 s of the last
        // recorded one reports true.
        if (timeD > 5000) {//5秒内
            lastLongClickTime = nowTime;
        }
        return timeD < 5000;

    }


}
