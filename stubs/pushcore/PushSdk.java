// Stand-in for the push SDK behind app/push/PushManager: no push server or device token here; settings are kept, reports go nowhere.
package pushcore;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.message.PushCallback;
import pushmodel.PushMessage;

public class PushSdk {
    /** Status of a client that is not registered with a push server. */
    private static final int STATUS_UNREGISTERED = -1;
    private static final PushSdk INSTANCE = new PushSdk();

    private final Map<String, String> tags = new HashMap<>();
    private PushCallback callback;
    private boolean pushEnabled = true;
    private boolean paused;
    private String alias;
    private int badgeNumber;

    public static PushSdk getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "0";
    }

    /** No push server sends messages here, so there is nothing to show. */
    public static void handleMessages(Context context, List<PushMessage> messages) {
    }

    public static void handleMessage(Context context, PushMessage message) {
    }

    public PushCallback getCallback() {
        return callback;
    }

    public int getStatusCode() {
        return STATUS_UNREGISTERED;
    }

    public boolean isPushEnabled() {
        return pushEnabled && !paused;
    }

    public String getAlias() {
        return alias;
    }

    /** Never registered, so no ids. */
    public String getRegistrationId() {
        return null;
    }

    public String getDeviceToken() {
        return null;
    }

    public String getMessageId() {
        return null;
    }

    public void setPushEnabled(Context context, boolean enabled) {
        pushEnabled = enabled;
        paused = false;
    }

    public void registerCallback(PushCallback callback) {
        this.callback = callback;
    }

    public void requestBind(Context context, String type, String tag, JSONObject extra, PushCallback callback) {
        this.callback = callback;
    }

    public void bindAccount(Context context, String type, String tag, JSONObject extra, PushCallback callback) {
        this.callback = callback;
        alias = tag;
    }

    public void pausePush() {
        paused = true;
    }

    public void setBadgeNumber(int number, JSONObject extra) {
        badgeNumber = number;
    }

    public void setTag(String key, String value) {
        tags.put(key, value);
    }

    public void removeTag(String key) {
        tags.remove(key);
    }

    public void reportDisplay(JSONObject extra) {
    }

    public void reportNoDisplay(JSONObject extra) {
    }

    public void reportRead(JSONObject extra) {
    }

    public void reportDelete(JSONObject extra) {
    }

    public void reportEvent(JSONObject extra) {
    }

    public void reportException(JSONObject extra) {
    }

    public void reportAdd(JSONObject extra) {
    }

    public void reportRevoke(JSONObject extra) {
    }

    public void reportBatch(List<Integer> msgIds, int batchId, int result, int reportType, int subType, JSONObject extra) {
    }

    public void clearAllMessages() {
    }
}
