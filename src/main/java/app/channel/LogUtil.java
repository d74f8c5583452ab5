/*
 * Logging helpers in which only logInfo writes anything, at info level under the given tag, and
 * ignores its timeout; the debug and no-op methods discard their message.
 */
package app.channel;

import android.util.Log;

public class LogUtil {
    public static final String LOG_TAG = "WDMZY";
    public static final int DEFAULT_TIMEOUT = 3000;
    public static void logDebug(String tag, String content){
        return;
    }
    public static void logDebug(String content){
        logDebug(LOG_TAG, content);
    }
    public static void logInfo(String tag, String content, int timeout){
        Log.i(tag, content);
    }
    public static void noOpLog(String content){
        return;
    }
}
