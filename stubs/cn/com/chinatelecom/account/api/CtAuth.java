// Stand-in for the China Telecom one-key login SDK: no carrier network here, so pre-login always fails.
package cn.com.chinatelecom.account.api;

import org.json.JSONException;
import org.json.JSONObject;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", -1);
            result.put("msg", "carrier network not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(result.toString());
    }
}
