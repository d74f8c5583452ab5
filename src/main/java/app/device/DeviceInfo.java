package app.device;

/**
 * Device identifiers sent with every signed request: the device id (as bdDid) and the OAID.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private String deviceId = "";
    private String oaid = "";

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }

    public String getBdDid() {
        return deviceId;
    }

    public String getOaid() {
        return oaid;
    }
}
