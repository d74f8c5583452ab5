// Stand-in for the China Mobile one-key login SDK: the SIM's number is the setting carrier.number (unset: no SIM, so number pre-fetch fails).
package com.cmic.gen.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

import app.prelogin.SecurityPrefs;

public class GenAuthnHelper {
    /** The SDK's request code of a number pre-fetch. */
    private static final int REQUEST_PHONE_INFO = 3000;

    private long overTime;

    /** The number of this device's SIM, or null without one. */
    public static String simNumber() {
        String number = System.getProperty("carrier.number", "");
        return number.matches("1\\d{10}") ? number : null;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /** Pre-fetches the SIM's number over the carrier network and hands its masked form to the host SDK. */
    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        String number = simNumber();
        JSONObject result = new JSONObject();
        try {
            if (number == null) {
                result.put("resultCode", -1);
                result.put("desc", "carrier network not available");
            } else {
                SecurityPrefs.put("securityphone", number.substring(0, 3) + "****" + number.substring(7));
                result.put("resultCode", 103000);
                result.put("desc", "success");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(REQUEST_PHONE_INFO, result);
    }
}
