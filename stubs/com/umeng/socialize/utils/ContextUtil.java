// Stand-in for the Umeng share SDK context holder.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context context) {
        if (context != null) {
            ContextUtil.context = context.getApplicationContext();
        }
    }

    /** The app's package name; the context is the one UMShareAPI.get was given, else the running application. */
    public static String getPackageName() {
        if (context == null) {
            try {
                setContext((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context == null ? null : context.getPackageName();
    }
}
