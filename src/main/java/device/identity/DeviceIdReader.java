package device.identity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.util.UUID;

/**
 * Reads the device's own ids. Each one is empty where the system does not give it to this app.
 */
public class DeviceIdReader {

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String readSn(Context context) {
        try {
            String sn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return Build.UNKNOWN.equals(sn) ? "" : sn;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String readImei(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = telephony == null ? null : telephony.getDeviceId();
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * A new random id, which the caller caches.
     */
    public static String readUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The Android id and a new random key for it, which the caller caches.
     */
    @SuppressLint("HardwareIds")
    public static Pair<String, String> readDeviceIdPair(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new Pair<>(androidId != null ? androidId : "", readUuid());
    }
}
