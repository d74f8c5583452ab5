package http;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps of the carrier pre-login requests (account init and log report).
 */
public class RequestFactory {
    private static final RequestFactory INSTANCE = new RequestFactory();

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    /** Account-init parameters in plain form. */
    public Map<String, Object> build(String sign, String sdkVersion, String appId, String deviceId,
                                     String platform, String simCode, String extra, String osVersion) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", sign);
        params.put("sdkVersion", sdkVersion);
        params.put("appId", appId);
        params.put("deviceId", deviceId);
        params.put("platform", platform);
        params.put("simCode", simCode);
        params.put("extra", extra);
        params.put("osVersion", osVersion);
        return params;
    }

    /** Account-init parameters with the encrypted payload. */
    public Map<String, Object> buildEncrypted(String sign, String sdkVersion, String appId, String deviceId,
                                              String platform, String simCode, String extra, String payload,
                                              String osVersion) {
        Map<String, Object> params = build(sign, sdkVersion, appId, deviceId, platform, simCode, extra, osVersion);
        params.put("payload", payload);
        return params;
    }

    /** Log-report parameters. */
    public Map<String, Object> createParams(String mch, String accessCode, String requestJson, String packageName,
                                            String carrier) {
        Map<String, Object> params = new HashMap<>();
        params.put("mch", mch);
        params.put("accessCode", accessCode);
        params.put("data", requestJson);
        params.put("packageName", packageName);
        params.put("carrier", carrier);
        return params;
    }
}
