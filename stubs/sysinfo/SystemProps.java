// Stand-in for a device-id SDK internal: reads secure settings and system properties.
package sysinfo;

import android.content.Context;
import android.provider.Settings;

public class SystemProps {
    public static String getSecureProperty(Context context, String key, String def) {
        String value = Settings.Secure.getString(context.getContentResolver(), key);
        return value != null ? value : def;
    }

    public static String getSystemProperty(Context context, String key, String def) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (ReflectiveOperationException e) {
            return def;
        }
    }
}
