// Stand-in for a ShanYan one-key login SDK internal: its logger, over android.util.Log.
package util;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void logDebug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void logVerbose(String tag, Object... parts) {
        Log.v(tag, join(parts));
    }

    private static String join(Object[] parts) {
        return Arrays.deepToString(parts);
    }
}
