/*
 * Static checks on the running device: whether the SDK level reaches a given Android release, the
 * brand and model text, and whether some vendor features or ROM properties are present. Each
 * method reads Build fields, reflection results or build properties afresh on every call and keeps
 * no state.
 */
package app.common;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;

public class RomUtils {
    public static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
    public static final String MIUI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
    public static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static String getDeviceName() {
        // Brand and model joined by one space; the vendor checks below search this text.
        return Build.BRAND + " " + Build.MODEL;
    }

    public static boolean hasSmartBar() {
        boolean flag = false;

        try {
            // Looks up a public Build method by reflection. A missing method throws, and the empty
            // catch leaves flag false.
            Method method = Build.class.getMethod("hasSmartBar");
            if (method != null)
                flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    public static boolean isJellyBeanOrLaterCompat() {
        // 16 is the Jelly Bean API level, so this gives the same answer as isJellyBeanOrLater.
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isHuaweiDevice() {
        // contains is case-sensitive, so only these exact lowercase spellings inside the brand or
        // model text match.
        return getDeviceName().contains("huawei") || getDeviceName().contains("honour");
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLollipopOrLaterCompat() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isMiuiRom() {
        boolean ret = false;
        try {
            BuildProperties properties = BuildProperties.newInstance();
            // ret is true at first only when all three MIUI properties are absent. It is then
            // inverted, so the result is true if any one of them is set.
            ret = properties.getProperty(MIUI_VERSION_CODE_KEY, null) == null
                    && properties.getProperty(MIUI_VERSION_NAME_KEY, null) == null
                    && properties
                    .getProperty(MIUI_STORAGE_KEY, null) == null;

            ret = !ret;
        } catch (IOException e) {
            // If the properties cannot be read, the device counts as not MIUI.
            ret = false;
        }
        return ret;
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isSamsungDevice() {
        // The same case-sensitive substring test as the Huawei check.
        if (getDeviceName().contains("samsung")) return true;
        return false;
    }
}
