// Stand-in for a ShanYan one-key login SDK internal: builds the parameter maps of its requests.
package http;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RequestFactory {
    private static final RequestFactory INSTANCE = new RequestFactory();

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> build(String sign, String sdkVersion, String appId, String deviceId, String platform,
                                     String simCode, String extra, String osVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", sign);
        map.put("sdkVersion", sdkVersion);
        map.put("appId", appId);
        map.put("deviceId", deviceId);
        map.put("platform", platform);
        map.put("simCode", simCode);
        map.put("extra", extra);
        map.put("osVersion", osVersion);
        return map;
    }

    /** As build, with the other fields also sent encrypted. */
    public Map<String, Object> buildEncrypted(String sign, String sdkVersion, String appId, String deviceId, String platform,
                                              String simCode, String extra, String encrypted, String osVersion) {
        Map<String, Object> map = build(sign, sdkVersion, appId, deviceId, platform, simCode, extra, osVersion);
        map.put("ps", encrypted);
        return map;
    }

    /** The parameters of a link-report upload. */
    public Map<String, Object> createParams(String appId, String deviceId, JSONObject report, String packageName, String carrier) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("deviceId", deviceId);
        map.put("data", report.toString());
        map.put("packageName", packageName);
        map.put("carrier", carrier);
        return map;
    }
}
