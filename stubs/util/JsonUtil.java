// Stand-in for a ShanYan one-key login SDK internal: reads the error text of a carrier SDK's JSON answer.
package util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String[] KEYS = {"desc", "msg", "resultDesc", "message"};

    public static String getErrorName(JSONObject json) {
        if (json != null) {
            for (String key : KEYS) {
                if (json.has(key)) {
                    return json.optString(key);
                }
            }
        }
        return "";
    }

    public static String getErrorName(String json) {
        try {
            return json == null ? "" : getErrorName(new JSONObject(json));
        } catch (JSONException e) {
            return "";
        }
    }
}
