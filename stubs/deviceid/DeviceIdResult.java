// Stand-in for a device-id SDK internal: a device id and its source.
package deviceid;

public class DeviceIdResult {
    public final IdType type;
    public final String value;

    public DeviceIdResult(IdType type, String value) {
        this.type = type;
        this.value = value;
    }
}
