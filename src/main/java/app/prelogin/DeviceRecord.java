package app.prelogin;

/**
 * The device part of a link report: one row per report upload.
 */
public class DeviceRecord {
    public String deviceType;
    public String model;
    public String brand;
    public String imsi;
    public String deviceId;
}
