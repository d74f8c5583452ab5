/*
 * Picks a device identifier and its IdType in buildDefaultIdResult. Subclasses supply raw readers
 * for udid, imei and sn, plus an int of flag bits. The fallback builders read through the shared
 * IdCache from ConfigCenter and fill each empty cached field on first use. hasStoredId both checks
 * and fills the cached udid, so calling it has a side effect.
 */
package device.identity;

import android.content.Context;
import android.text.TextUtils;

import sysinfo.DeviceSecurity;

import configcenter.ConfigCenter;
import configcenter.IdCache;

import deviceid.DeviceIdResult;
import deviceid.IdType;

/**
 * 利用方案计算设备id信息
 */
public abstract class BaseDeviceIdProvider {

  public abstract String readUdid();

  public abstract String deriveUdid(String sn);

  public abstract String readImei();

  public abstract String readSn();

  public abstract int readIdFlags();

  public DeviceIdResult buildDefaultIdResult(Context ctx) {
    String udid = readUdid();
    if (!TextUtils.isEmpty(udid)) {
      return new DeviceIdResult(IdType.UDID, udid);
    }

    String imei = readImei();
    if (!TextUtils.isEmpty(imei)) {
      return new DeviceIdResult(IdType.IMEI, imei);
    }

    // hasStoredId runs before sn is checked. It decides between returning SN or a derived UDID,
    // and between the two flag-driven builders.
    boolean storedId = hasStoredId();
    String sn = readSn();
    if (!TextUtils.isEmpty(sn)) {
      if (storedId) {
        return new DeviceIdResult(IdType.SN, sn);
      } else {
        return new DeviceIdResult(IdType.UDID, deriveUdid(sn));
      }
    } else {
      if (storedId) {
        return this.buildIdResultByPriority(readIdFlags(), ctx);
      } else {
        return this.buildIdResultFromFlags(readIdFlags(), ctx);
      }
    }
  }

  public final boolean hasStoredId() {
    IdCache idCache = ConfigCenter.getInstance().getIdCache();
    if (TextUtils.isEmpty(idCache.getUdid())) {
      idCache.setUdid(DeviceSecurity.generateUdid());
    }
    return !TextUtils.isEmpty(idCache.getUdid());
  }

  /**
   * Tries the cached uuid when any flag is set, then imei if bit 1 (value 2), then sn if bit 0
   * (value 1). For example, flag 1 with an empty uuid skips imei and returns SN, even if the
   * cached sn is empty. Flag 0 gives EMPTY.
   */
  public final DeviceIdResult buildIdResultByPriority(int flag, Context ctx) {

    String uuid = "";
    if (flag != 0) {
      uuid = getCachedUuid();
      if (!TextUtils.isEmpty(uuid)) {
        return new DeviceIdResult(IdType.UDID, uuid);
      }
    }

    if ((flag & 1 << 1) != 0) {
      uuid = getCachedImei(ctx);
      if (!TextUtils.isEmpty(uuid)) {
        return new DeviceIdResult(IdType.IMEI, uuid);
      }
    }

    if ((flag & 1) != 0) {
      uuid = getCachedSn(ctx);
      return new DeviceIdResult(IdType.SN, uuid);
    } else {
      // uuid is empty or null here, since any non-empty value has already returned.
      return new DeviceIdResult(IdType.EMPTY, uuid);
    }
  }

  /**
   * Bits 2 and 0 together (for example flag 5) derive a UDID from the cached sn. Otherwise sn is
   * tried under bit 0, then imei under bit 1, which is returned even if empty; if neither bit is
   * set the result is EMPTY.
   */
  public final DeviceIdResult buildIdResultFromFlags(int flag, Context ctx) {
    String uuid = "";
    if ((flag & 1 << 2) != 0 && (flag & 1) != 0) {
      uuid = getCachedSn(ctx);
      return new DeviceIdResult(IdType.UDID, deriveUdid(uuid));
    } else {
      if ((flag & 1) != 0) {
        uuid = getCachedSn(ctx);
        if (!TextUtils.isEmpty(uuid)) {
          return new DeviceIdResult(IdType.SN, uuid);
        }
      }

      if ((flag & 1 << 1) != 0) {
        uuid = getCachedImei(ctx);
        return new DeviceIdResult(IdType.IMEI, uuid);
      } else {
        return new DeviceIdResult(IdType.EMPTY, uuid);
      }
    }
  }

  /**
   * Calls DeviceIdReader only while the cached sn is empty, so later calls reuse the first
   * non-empty value; the imei and uuid getters below follow the same pattern.
   */
  public final String getCachedSn(Context ctx) {
    IdCache idCache = ConfigCenter.getInstance().getIdCache();
    if (TextUtils.isEmpty(idCache.getSn())) {
      idCache.setSn(DeviceIdReader.readSn(ctx));
    }

    return idCache.getSn();
  }

  public final String getCachedImei(Context ctx) {
    IdCache idCache = ConfigCenter.getInstance().getIdCache();
    if (TextUtils.isEmpty(idCache.getImei())) {
      idCache.setImei(DeviceIdReader.readImei(ctx));
    }

    return idCache.getImei();
  }

  public final String getCachedUuid() {
    IdCache idCache = ConfigCenter.getInstance().getIdCache();
    if (TextUtils.isEmpty(idCache.getUuid())) {
      idCache.setUuid(DeviceIdReader.readUuid());
    }

    return idCache.getUuid();
  }
}
