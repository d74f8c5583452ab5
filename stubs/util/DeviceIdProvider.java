// Stand-in for a ShanYan one-key login SDK internal: ids for its reports.
package util;

import java.util.UUID;

public class DeviceIdProvider {
    private static final String DEVICE_ID = generateId();

    /** One id for this install's process. */
    public static String getDeviceId() {
        return DEVICE_ID;
    }

    /** A new random 32-character id. */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
