// Stand-in for a ShanYan one-key login SDK internal: string checks and its JSON result messages.
package util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Null becomes "". */
    public static String normalize(String s) {
        return s == null ? "" : s;
    }

    public static String formatError(int code, String message, String detail) {
        return message(code, message, detail);
    }

    public static String formatResult(int code, String message, String detail) {
        return message(code, message, detail);
    }

    public static String buildMsg(int code, String message, String detail) {
        return message(code, message, detail);
    }

    private static String message(int code, String message, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("innerCode", code);
            json.put("innerDesc", normalize(message));
            json.put("detail", normalize(detail));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
