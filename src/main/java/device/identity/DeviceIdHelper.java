/*
 * Static pass-throughs that forward a key and salt to ConfigReader's getAddress and getPath and
 * return their results unchanged.
 */
package device.identity;

import app.config.ConfigReader;

import sysinfo.SystemProps;

public abstract class DeviceIdHelper extends SystemProps {

  public static String encodeWithKey(String key, String salt) {
    return ConfigReader.getAddress(key, salt);
  }

  public static String decodeWithKeyPair(String key, String salt) {
    return ConfigReader.getPath(key, salt);
  }
}
