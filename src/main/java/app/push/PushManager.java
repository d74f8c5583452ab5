/*
 * Static facade over the PushSdk singleton for push registration, account binding, tags, badges,
 * message handling and delivery reporting. Each method forwards its arguments unchanged to
 * PushSdk.getInstance(); getSdkVersion and the two handleMessage methods call static PushSdk
 * methods instead. Overloads without an extra parameter delegate to the full form with a null
 * JSONObject, so null handling is whatever PushSdk defines. No state is held in this class.
 */
package app.push;

import android.content.Context;

import java.util.List;

import pushcore.PushSdk;

import app.message.PushCallback;

import pushmodel.PushMessage;

import org.json.JSONObject;

/**
 * 推送管理中心
 */
public class PushManager {

    /**
     * Public static final String values are compile-time constants, so other classes compile their
     * text in and need recompiling if a value here changes.
     */
    public static final String ADD_NO_DISTURB_ACTION = "add_message_no_disturbing";
    public static final String ADD_TOP_ACTION = "add_message_top";
    public static final String DELETE_ACTION = "push_delete";
    public static final String BLACK_LIST_ACTION = "app_black_list";
    public static final String CLICK_ACTION = "push_click";
    public static final String EXCEPTION_ACTION = "push_exception";
    public static final String IMSI_NOT_EXIST_ACTION = "imsi_not_exist";
    public static final String NO_SHOW_ACTION = "push_no_show";
    public static final String READ_ACTION = "push_read_message";
    public static final String REPEAT_ACTION = "message_repeat";
    public static final String REVOKE_ACTION = "push_revoke";
    public static final String REVOKE_DELETE_ACTION = "push_revoke_delete";
    public static final String SHOW_ACTION = "push_show";

    public static PushCallback getCallback() {
        return PushSdk.getInstance().getCallback();
    }

    public static int getStatusCode() {
        return PushSdk.getInstance().getStatusCode();
    }

    public static String getSdkVersion() {
        return PushSdk.getSdkVersion();
    }

    /**
     * setPushEnabled needs a Context while this read takes none.
     */
    public static boolean isPushEnabled() {
        return PushSdk.getInstance().isPushEnabled();
    }

    public static String getAlias() {
        return PushSdk.getInstance().getAlias();
    }

    public static String getRegistrationId() {
        return PushSdk.getInstance().getRegistrationId();
    }

    public static String getDeviceToken() {
        return PushSdk.getInstance().getDeviceToken();
    }

    public static String getMessageId() {
        return PushSdk.getInstance().getMessageId();
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        PushSdk.getInstance().setPushEnabled(context, enabled);
    }

    public static void registerCallback(PushCallback callback) {
        PushSdk.getInstance().registerCallback(callback);
    }

    /**
     * requestBind and bindAccount share a signature but reach different PushSdk methods, so
     * choosing the wrong one changes which SDK operation runs.
     */
    public static void requestBind(Context context, String type, String tag, JSONObject extra, PushCallback callback) {
        PushSdk.getInstance().requestBind(context, type, tag, extra, callback);
    }

    public static void bindAccount(Context context, String type, String tag, JSONObject extra, PushCallback callback) {
        PushSdk.getInstance().bindAccount(context, type, tag, extra, callback);
    }

    /**
     * Same as bindAccount with extra set to null; type, tag and callback pass through unchanged.
     */
    public static void bindAccountDefault(Context context, String type, String tag, PushCallback callback) {
        bindAccount(context, type, tag, null, callback);
    }

    public static void pausePush() {
        PushSdk.getInstance().pausePush();
    }

    /**
     * Only this form forwards an extra object; setBadgeNumber(num) passes null. The count gets no
     * range check here, so negative or large values reach PushSdk as given.
     */
    public static void setBadgeNumberWith(int num, JSONObject extra) {
        PushSdk.getInstance().setBadgeNumber(num, extra);
    }

    public static void setBadgeNumber(int num) {
        setBadgeNumberWith(num, null);
    }

    public static void setTag(String key, String value) {
        PushSdk.getInstance().setTag(key, value);
    }

    public static void removeTag(String key) {
        PushSdk.getInstance().removeTag(key);
    }

    /**
     * reportShow and reportNoShow map to PushSdk's reportDisplay and reportNoDisplay; the other
     * report methods keep the same name on both sides.
     */
    public static void reportShow(JSONObject extra) {
        PushSdk.getInstance().reportDisplay(extra);
    }

    /**
     * Each method ending in Default below is its report method called with a null extra.
     */
    public static void reportShowDefault() {
        reportShow(null);
    }

    public static void reportNoShow(JSONObject extra) {
        PushSdk.getInstance().reportNoDisplay(extra);
    }

    public static void reportNoShowDefault() {
        reportNoShow(null);
    }

    public static void reportRead(JSONObject extra) {
        PushSdk.getInstance().reportRead(extra);
    }

    public static void reportReadDefault() {
        reportRead(null);
    }

    public static void reportDelete(JSONObject extra) {
        PushSdk.getInstance().reportDelete(extra);
    }

    public static void reportDeleteDefault() {
        reportDelete(null);
    }

    public static void reportEvent(JSONObject extra) {
        PushSdk.getInstance().reportEvent(extra);
    }

    public static void reportEventDefault() {
        reportEvent(null);
    }

    public static void reportException(JSONObject extra) {
        PushSdk.getInstance().reportException(extra);
    }

    public static void reportExceptionDefault() {
        reportException(null);
    }

    public static void reportAdd(JSONObject extra) {
        PushSdk.getInstance().reportAdd(extra);
    }

    public static void reportAddDefault() {
        reportAdd(null);
    }

    public static void reportRevoke(JSONObject extra) {
        PushSdk.getInstance().reportRevoke(extra);
    }

    public static void reportRevokeDefault() {
        reportRevoke(null);
    }

    /**
     * All six arguments go to PushSdk.reportBatch in the same order; msgIds is handed over as the
     * caller's own list, with no copy made here.
     */
    public static void reportBatchDetail(List<Integer> msgIds, int batchId, int result, int reportType, int subType, JSONObject extra) {
        PushSdk.getInstance().reportBatch(msgIds, batchId, result, reportType, subType, extra);
    }

    /**
     * Short form of reportBatchDetail with a null extra.
     */
    public static void reportBatch(List<Integer> msgIds, int batchId, int result, int reportType, int subType) {
        reportBatchDetail(msgIds, batchId, result, reportType, subType, null);
    }

    public static void clearAllMessages() {
        PushSdk.getInstance().clearAllMessages();
    }

    /**
     * Static call on PushSdk that bypasses getInstance(); the list is forwarded as given.
     */
    public static void handleMessages(Context context, List<PushMessage> messages) {
        PushSdk.handleMessages(context, messages);
    }

    /**
     * Single-message counterpart of handleMessages, also a static PushSdk call.
     */
    public static void handleMessage(Context context, PushMessage message) {
        PushSdk.handleMessage(context, message);
    }
}
