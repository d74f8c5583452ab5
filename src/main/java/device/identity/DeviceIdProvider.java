/*
 * Process-wide singleton that holds an application Context and serves device identity values: a
 * persisted random uuid, a cached device id and key pair, and an IdResult computed by
 * ConfiguredDeviceIdProvider. setContext must run before the methods that use appContext, since
 * they pass it straight to SystemProps, PrefsStore and DeviceIdReader. ConfiguredDeviceIdProvider
 * maps ConfigFlags answers for one appKey and appSecret onto the readers and flag bits that
 * BaseDeviceIdProvider expects.
 */
package device.identity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.UUID;

import app.config.AppConfig;
import app.config.ConfigFlags;

import sysinfo.SystemProps;

import calculator.IdCalculator;

import configcenter.ConfigCenter;

import prefs.PrefsStore;

import deviceid.DeviceIdResult;

/**
 * 获取设备id信息
 */
public class DeviceIdProvider {

  public Context appContext;

  public static DeviceIdProvider sInstance;

  /**
   * Lazy creation under the class lock, so concurrent first callers share one instance.
   */
  public static DeviceIdProvider getInstance() {
    synchronized (DeviceIdProvider.class) {
      if (sInstance == null) {
        sInstance = new DeviceIdProvider();
      }
      return sInstance;
    }
  }

  /**
   * Only the first context is kept; later calls are ignored.
   */
  public void setContext(Context context) {
    if (this.appContext == null) {
      this.appContext = context;
    }
  }

  public String decodeWithKey(String key, String salt) {
    return DeviceIdHelper.encodeWithKey(key, salt);
  }

  public String decodeWithSalt(String key, String salt) {
    return DeviceIdHelper.decodeWithKeyPair(key, salt);
  }

  public String readSecureProperty(String key, String def) {
    return SystemProps.getSecureProperty(appContext, key, def);
  }

  public String readSystemProperty(String key, String def) {
    return SystemProps.getSystemProperty(appContext, key, def);
  }

  /**
   * Returns the AppConfig.getLocale value if it is non-empty. Otherwise reads "uuid" from the
   * global_v2 prefs, and if that is absent generates and stores a 32-character random UUID (36
   * characters minus 4 dashes). Either way the value is then handed to AppConfig.setSessionId.
   */
  public String getUuid(boolean need) {
    if (!need) {
      return "";
    } else {
      String sessionId = AppConfig.getLocale();
      if (TextUtils.isEmpty(sessionId)) {
        String key = "uuid";
        sessionId = PrefsStore.getString(appContext, "global_v2", key, "");
        if (TextUtils.isEmpty(sessionId)) {
          sessionId = UUID.randomUUID().toString().replace("-", "");
          PrefsStore.putString(appContext, "global_v2", key, sessionId);
        }
        AppConfig.setSessionId(sessionId);
      }

      return sessionId;
    }
  }

  /**
   * When ConfigFlags.isNotifying allows it, returns the cached id and key if both are non-empty;
   * otherwise reads a fresh pair and caches both halves. If not allowed, returns a pair of empty
   * strings.
   */
  public Pair<String, String> getDeviceIdPair(String appKey, String appSecret) {
    if (ConfigFlags.isNotifying(appKey, appSecret)) {
      String deviceId = ConfigCenter.getInstance().getIdCache().getDeviceId();
      String deviceKey = ConfigCenter.getInstance().getIdCache().getDeviceKey();
      if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceKey)) {
        return new Pair<>(deviceId, deviceKey);
      } else {
        Pair<String, String> pair = DeviceIdReader.readDeviceIdPair(appContext);
        ConfigCenter.getInstance().getIdCache().setDeviceId(pair.first);
        ConfigCenter.getInstance().getIdCache().setDeviceKey(pair.second);
        return pair;
      }
    } else {
      return new Pair<>("", "");
    }
  }

  public DeviceIdResult requestDeviceId(String appKey, String appSecret) {
    // A new provider is built on each call, but the IdCache it reads through is shared.
    return new ConfiguredDeviceIdProvider(appKey, appSecret).buildDefaultIdResult(appContext);
  }

  public static class ConfiguredDeviceIdProvider extends BaseDeviceIdProvider {
    public String appKey;
    public String appSecret;

    public ConfiguredDeviceIdProvider(String appKey, String appSecret) {
      this.appKey = appKey;
      this.appSecret = appSecret;
    }

    @Override
    public String readUdid() {
      return ConfigFlags.getSummary(appKey, appSecret);
    }

    @Override
    public String deriveUdid(String sn) {
      return IdCalculator.getInstance().calculate(sn);
    }

    @Override
    public String readImei() {
      return ConfigFlags.getTitle(appKey, appSecret);
    }

    @Override
    public String readSn() {
      return ConfigFlags.getDetail(appKey, appSecret);
    }

    /**
     * Bit 2 (value 4) comes from isSticky, bit 1 (2) from isDismissable and bit 0 (1) from
     * isPinned. For example, sticky plus pinned gives 5, which makes buildIdResultFromFlags derive
     * a UDID from sn.
     */
    @Override
    public int readIdFlags() {
      int flags = 0;
      if (ConfigFlags.isSticky(appKey, appSecret)) {
        flags |= 1 << 2;
      }

      if (ConfigFlags.isDismissable(appKey, appSecret)) {
        flags |= 1 << 1;
      }

      if (ConfigFlags.isPinned(appKey, appSecret)) {
        flags |= 1;
      }

      return flags;
    }
  }
}
