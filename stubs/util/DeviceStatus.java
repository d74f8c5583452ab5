// Stand-in for a ShanYan one-key login SDK internal: network state of the device.
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceStatus {
    /** 0 = no network, 1 = mobile data, 2 = Wi-Fi. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static boolean isWifiEnabled(Context context) {
        return getNetworkType(context) == 2;
    }

    public static boolean isMobileDataEnabled(Context context) {
        return getNetworkType(context) == 1;
    }

    /** A flag kept in the SDK's settings. */
    public static boolean hasFlag(Context context, String key) {
        return PrefsUtil.getBoolean(context, key, false);
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
