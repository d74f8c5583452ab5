// Stand-in for a device-id SDK internal: which source a device id came from.
package deviceid;

public enum IdType {
    UDID, IMEI, SN, EMPTY
}
