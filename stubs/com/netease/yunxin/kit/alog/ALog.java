// Stand-in for NetEase XKit's ALog (not served): debug log lines through android.util.Log.
package com.netease.yunxin.kit.alog;

import android.util.Log;

public class ALog {
    public static void d(String module, String tag, String msg) {
        Log.d(tag, "[" + module + "] " + msg);
    }
}
