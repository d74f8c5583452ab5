// Stand-in for a device-id SDK internal: makes a new random device id.
package sysinfo;

import java.util.UUID;

public class DeviceSecurity {
    public static String generateUdid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
