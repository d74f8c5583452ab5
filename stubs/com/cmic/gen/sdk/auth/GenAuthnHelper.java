// Stand-in for the China Mobile one-key login SDK: no carrier network here, so number pre-fetch always fails.
package com.cmic.gen.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    /** The SDK's request code of a number pre-fetch. */
    private static final int REQUEST_PHONE_INFO = 3000;

    private long overTime;

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", -1);
            result.put("desc", "carrier network not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(REQUEST_PHONE_INFO, result);
    }
}
