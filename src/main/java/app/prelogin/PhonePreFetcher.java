/*
 * Pre-fetches a masked phone number from one of three carrier SDKs, after checking a per-carrier
 * channel switch and a cached earlier result. The shared instance needs init and setCallback
 * before use. startPreFetch resolves the channel, preTimeCheck decides whether the cached number
 * can be reused, and doPreFetch sends a live request through preFetchCmcc, preFetchCucc or
 * preFetchCtcc. All state between calls lives in preferences: "number", "timeend" and "uuid", plus
 * carrier-specific keys. Later calls read these back as the cache. Outcomes reach the Callback2
 * listener through notifySuccess or notifyFailed, with costs measured in uptime milliseconds.
 */
package app.prelogin;

import android.content.Context;
import android.os.SystemClock;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

import network.NetworkSwitcher;

import util.PrefsUtil;
import util.JsonUtil;
import util.StringUtil;
import util.DeviceIdProvider;
import util.DeviceStatus;
import util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预取号管理器 - 负责预取手机号逻辑
 *
 */
public class PhonePreFetcher {
    /**
     * Every preferences read and SDK call uses this field, so init must run before startPreFetch.
     */
    public Context context;
    /**
     * Only the CMCC path uses this helper.
     */
    public GenAuthnHelper authHelper;
    /**
     * Only the value 1 changes behaviour, in doPreFetch's network-type check.
     */
    public int preFetchMode;
    /**
     * May stay null, and then every notify method drops the result without reporting it.
     */
    public Callback2 callback;

    /**
     * onCancel fires from doPreFetch before each live request. onSuccess2 or onFailed2 then report
     * the outcome, either from the SDK listener or directly from the cache and switch checks.
     */
    public interface Callback2 {
        void onSuccess2(int code, String resultMessage, String s, String old, String newPhone, int seq, long costTime, long startTime, long endTime, boolean cacheFlag, String noticeMessage);
        void onFailed2(int code, String message, String s, int seq, String ex, String exCls, long costTime, long startTime, long endTime, boolean cacheFlag);
        void onCancel();

    }

    public void setCallback(Callback2 cb){
        this.callback = cb;
    }

    /**
     * Overwrites all three fields on the shared instance, so any later call uses the newest
     * context, helper and mode.
     */
    public void init(Context context, GenAuthnHelper authHelper, int preFetchMode) {
        this.context = context;
        this.authHelper = authHelper;
        this.preFetchMode = preFetchMode;
    }


    /**
     * Double-checked locking: the volatile field lets other threads see the instance fully built,
     * and the lock means only one instance is ever created.
     */
    public static volatile PhonePreFetcher instance;
    public static PhonePreFetcher getInstance() {
        if (instance == null) {
            synchronized (PhonePreFetcher.class) {
                if (instance == null) {
                    instance = new PhonePreFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * 开始预取号（检查缓存逻辑）
     */
    public void startPreFetch(int seq, String operator, long startTime, long endTime) {
        Logger.info("ProcessShanYanLogger", "startGetPhoneInfo processName",seq, "operator", operator);
        // A null operator is resolved from CarrierInfo before the switch.
        if (operator == null) {
            operator = CarrierInfo.getInstance().getOperatorName(context);
        }

        // Holds the channel code: every switch branch either assigns it or returns, so
        // preTimeCheck always gets a value, which it receives as sendTime.
        String carrier;
        //判断通道开关是否开通，未知运营商按移动处理
        switch (operator) {

            // Although default is written first, Java still matches "CUCC" and "CTCC" first, so
            // every other name takes this branch. A missing switch key reads as 1 and gives "1", 2
            // gives "5", and any other value fails.
            default:
                int mflag = PrefsUtil.getInt(context, "cmccSwitch", 1);
                if (mflag == 1) {
                    carrier = "1";
                } else if (mflag == 2) {
                    carrier = "5";
                } else {//通道关闭
                    String message = "移动运营商通道未开启";
                    int code = 1001;
                    // Code 1001 is reported with costTime 0 and cacheFlag true because no request
                    // was made.
                    notifyFailed(code,  operator, StringUtil.formatError(code, message, message), seq, "" + code, "check_error" , 0, startTime, endTime, true);
                    return;
                }
                break;
            case "CUCC":
                // Same rule for this carrier: 1 gives "2", 2 gives "6", anything else fails with
                // 1001.
                int uflag = PrefsUtil.getInt(context, "cuccSwitch", 1);
                if (uflag == 1) {
                    carrier = "2";
                } else if (uflag == 2) {
                    carrier = "6";
                } else {//通道关闭
                    String message = "联通运营商通道未开启";
                    int code = 1001;
                    notifyFailed(code, operator, StringUtil.formatError(code, message, message), seq, "" + code, "check_error" , 0, startTime, endTime, true);
                    return;
                }
                break;
            case "CTCC":
                // Same rule again: 1 gives "3", 2 gives "7", anything else fails with 1001.
                int cflag = PrefsUtil.getInt(context, "ctccSwitch", 1);
                if (cflag == 1) {
                    carrier = "3";
                } else if (cflag == 2) {
                    carrier = "7";
                } else {//通道关闭
                    String message = "电信运营商通道未开启";
                    int code = 1001;
                    notifyFailed(code, operator, StringUtil.formatError(code, message, message),  seq, "" + code, "check_error", 0, startTime, endTime, true);
                    return;
                }
                break;
        }

        //通道开启 继续走预取号流程
        preTimeCheck(operator, seq, startTime, endTime, carrier);
    }

    /**
     * 第一步：检查预取号缓存
     */
    public final void preTimeCheck(String processName, int seq, long startTime, long endTime, String sendTime) {
        // The cached number is reused only when the "preInfo_sub" flag is absent, the stored
        // SIMOperator equals processName, the expiry has not passed and "number" is non-empty. Any
        // other case falls through to doPreFetch.
        try {


            // An empty default never equals a real operator name, so a first run always fetches.
            String operator = PrefsUtil.getString(context, "SIMOperator", "");
            boolean preInitStatus = PrefsUtil.getBoolean(context, "preInitStatus", false);
            boolean preInfoSub = DeviceStatus.hasFlag(context, "preInfo_sub");

            Logger.info("ProcessShanYanLogger", "preTimeCheck processName", seq, preInfoSub, processName, preInitStatus, sendTime);

            if (!preInfoSub) {
                if (processName.equals(operator)) {
                    String number = PrefsUtil.getString(context, "number", "");
                    // Defaulting to 1 makes a missing expiry look long past, so the comparison
                    // below fails and a fresh fetch runs.
                    long timeEnd = PrefsUtil.getLong(context, "timeend", 1);
                    if (System.currentTimeMillis() <= timeEnd) {
                        if (StringUtil.isEmpty(number)) {
                            doPreFetch(processName, seq, startTime, endTime, sendTime);
                        } else {
                            // With preInitStatus set, the cached number is reported as a success
                            // with costTime 0 and cacheFlag true, and no SDK call is made.
                            if (preInitStatus) {
                                String uuid = PrefsUtil.getString(context, "uuid", "");
                                if (StringUtil.isEmpty(uuid)) {
                                    // A missing uuid is rebuilt as the current millis text
                                    // followed by a generated id. An existing uuid is kept.
                                    long longtime = System.currentTimeMillis();
                                    uuid = longtime + DeviceIdProvider.generateId();
                                    PrefsUtil.putString(context, "uuid", uuid);
                                }

                                notifySuccess(processName, StringUtil.formatResult(1022, "预取号成功", "闪验SDK预取号成功"), processName, seq, 0, startTime, endTime, true, "cache");
                            } else {
                                //缓存检查
                                checkFailFlag();
                                String uuid = PrefsUtil.getString(context, "uuid", "");
                                if (StringUtil.isEmpty(uuid)) {
                                    long longtime = System.currentTimeMillis();
                                    uuid = longtime + DeviceIdProvider.generateId();
                                    PrefsUtil.putString(context, "uuid", uuid);
                                }
                                // The cache is still valid but preInitStatus is false, so the call
                                // is refused as 1023. checkFailFlag, which ran just before, may
                                // have zeroed "timeend", letting the next call fetch again.
                                notifyFailed(1023, processName, StringUtil.formatError(1023, "预取号失败", "操作频繁"), seq, "1023", "cache", 0, startTime, endTime, true);
                            }
                        }
                    } else {
                        doPreFetch(processName, seq, startTime, endTime, sendTime);
                    }
                } else {
                    doPreFetch(processName, seq, startTime, endTime, sendTime);
                }
            } else {
                doPreFetch(processName, seq, startTime, endTime, sendTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ExceptionShanYanTask", "mOperatePreCMCC Exception_e=", e);
            // Any exception during the cache check is reported as 1014 with the exception's simple
            // class name and cacheFlag false.
            notifyFailed(1014, processName, StringUtil.formatError(1014, e.getClass().getSimpleName(), "preTimeCheck--Exception_e=" + e.toString()), seq, "1014", e.getClass().getSimpleName(), 0, startTime, endTime, false);
        }
    }


    /**
     * Clears the expiry when it lies more than rx seconds ahead. With rx at its default of 3 and
     * "timeend" 10000 ms away, 10000 > 3000 sets it to 0, so the next preTimeCheck treats the
     * cache as expired. An expiry 2000 ms away is kept.
     */
    public final void checkFailFlag() {
        try {
            long rx = PrefsUtil.getLong(context, "rx", 3L);
            long timeend = PrefsUtil.getLong(context, "timeend", 1L);
            long time = System.currentTimeMillis();

            if (timeend - time > rx * 1000) {//过期时间超出 rx 秒则清除
                PrefsUtil.putLong(context, "timeend", 0L);
            }
        } catch (Exception e) {
            Logger.error("ExceptionShanYanTask", "checkFailFlag Exception_e=", e);
            // If reading fails, the expiry is still zeroed so the next check cannot reuse the
            // cache.
            PrefsUtil.putLong(context, "timeend", 0L);
        }
    }

    /**
     * 第二步：执行预取号
     */
    public final void doPreFetch(String carrier, int seq, long startTime, long endTime, String sendTime) {
        // 绑定网络
        NetworkSwitcher.getInstance().bindNetwork(context);

        // 检查网络类型限制
        int net = DeviceStatus.getNetworkType(context);
        // In mode 1, a network type of 2 is refused with the same 1023 "cache" failure as the
        // throttled cache path, and no request is made.
        if (preFetchMode == 1 && net == 2) {
            notifyFailed(1023, carrier, StringUtil.formatError(1023, "预取号失败", "操作频繁"), seq, "1023", "cache", 0, startTime, endTime, true);
            return;
        }

        // The listener gets onCancel before every live request, even when no earlier request is
        // outstanding.
        cancelCallback();
        // Uptime is used as the baseline because wall-clock changes do not affect it. Each SDK
        // listener subtracts this value to get costTime.
        long net_Probe_time = SystemClock.uptimeMillis();
        long time = System.currentTimeMillis();

        // Unlike preTimeCheck, which keeps an existing uuid, this always replaces it.
        String uuid = time + DeviceIdProvider.generateId();
        PrefsUtil.putString(context, "uuid", uuid);

        // The timeout is in seconds and defaults to 4. Each carrier method scales it differently.
        int preTimeout = PrefsUtil.getInt(context, "getPhoneInfoTimeOut", 4);

        switch (carrier) {
            // Dispatch uses the operator name again, not the channel code, so any name other than
            // "CUCC" or "CTCC" goes to the CMCC SDK.
            default:
                preFetchCmcc(carrier, seq, startTime, endTime, net_Probe_time, preTimeout, sendTime);
                break;
            case "CUCC":
                preFetchCucc(carrier, seq, startTime, endTime, net_Probe_time, preTimeout, sendTime);
                break;
            case "CTCC":
                preFetchCtcc(carrier, seq, startTime, endTime, net_Probe_time, preTimeout, sendTime);
                break;
        }
    }


    /**
     * 中国移动 SDK 预取号
     */
    public final void preFetchCmcc(String processName, int seq, long startTime, long endTime, long net_Probe_time, int preTimeout, String sendTime) {
        //设置超时时间
        authHelper.setOverTime(preTimeout * 1000);
        // The timeout was set just above in milliseconds: 4 seconds becomes 4000. An absent app id
        // or key is passed as an empty string.
        String currentAppId = PrefsUtil.getString(context, "r7", "");
        String currentAppKey = PrefsUtil.getString(context, "rt", "");
        Logger.info("ProcessShanYanLogger", "start  cm preinfo", currentAppId);
        authHelper.getPhoneInfo(currentAppId, currentAppKey, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject jsonObject) {
                try {
                    Logger.debug("ProcessShanYanLogger", "cm preinfo", jsonObject, code);
                    // A null response, or one without "resultCode", becomes a 1023 failure whose
                    // text includes the raw JSON or "null".
                    if (jsonObject != null && jsonObject.has("resultCode")) {
                        int resultCode = jsonObject.optInt("resultCode");
                        if (resultCode == 103000) {//预取号成功
                            // On success the number is read from SecurityPrefs, not from the
                            // response JSON.
                            String securityphone = SecurityPrefs.getString("securityphone", "null");
                            String number = securityphone;
                            PrefsUtil.putString(context, "number", number);
                            String suc = StringUtil.formatResult(1022, "预取号成功", "预取号成功");
                            // Success is reported before the expiry is written, while "number" is
                            // already stored.
                            notifySuccess(processName, suc, processName, seq, SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false, "预取号成功");
                            // "rd" is in seconds, default 3600, so "timeend" becomes now plus
                            // 3,600,000 ms.
                            long expirationTime = PrefsUtil.getLong(context, "rd", 3600L);
                            PrefsUtil.putLong(context, "timeend", System.currentTimeMillis() + expirationTime * 1000L);
                        } else {
                            // The outer code stays 1023. The SDK's resultCode goes into the
                            // formatted text and the ex string.
                            notifyFailed(1023, processName, StringUtil.formatError(resultCode, JsonUtil.getErrorName(jsonObject), "getPhoneInfo()" + jsonObject.toString()), seq, "" + resultCode, JsonUtil.getErrorName(jsonObject), SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                        }
                    } else {
                        notifyFailed(1023, processName, StringUtil.formatError(1023, "预取号失败",  "getPhoneInfo()" +  (jsonObject != null ? jsonObject.toString() : null)), seq, "1023", "预取号失败", SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("ExceptionShanYanTask", "mOperatePreCMCC--Exception_e=" + e.toString());
                    // Any exception thrown while handling the response is reported as 1014, with
                    // the cost measured up to that point.
                    notifyFailed(1014, processName, StringUtil.formatError(1014, e.getClass().getSimpleName(), "mOperatePreCMCC--Exception_e=" + e.toString()), seq, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                }

            }

        });

    }

    /**
     * 中国联通 SDK 预取号
     */
    public final void preFetchCucc(String processName, int seq, long startTime, long endTime, long net_Probe_time, int preTimeout, String sendTime) {
        // The credentials come from different keys than the CMCC path. Note that init below
        // receives the key before the id.
        String currentAppId = PrefsUtil.getString(context, "ru", "");
        String currentAppKey = PrefsUtil.getString(context, "rq", "");
        SDKManager.init(context, currentAppKey, currentAppId);
        SDKManager.securityType(0);
        Logger.info("ProcessShanYanLogger", "start cu preinfo", currentAppId);
        // The timeout is passed in seconds unscaled here, while the CMCC and CTCC paths multiply
        // it by 1000.
        UiOauthManager.getInstance(context).login(preTimeout, new CallBack<Object>() {
            @Override
            public void onSuccess(int code, String msg, int status, Object response, String responseSeq) {
                try {
                    Logger.debug("ProcessShanYanLogger", "cu preinfo onsuccess", code, msg, status, response, responseSeq);
                    // Success needs code 0 and both fakeMobile and accessCode non-empty. Any other
                    // combination reports 1023 with status as ex.
                    if (code == 0) {
                        // A null response throws here, and the catch below reports it as 1014.
                        JSONObject json = new JSONObject(response.toString());
                        String fakeMobile = json.optString("fakeMobile");
                        String accessCode = json.optString("accessCode");

                        if (StringUtil.isNotEmpty(fakeMobile) && StringUtil.isNotEmpty(accessCode)) {
                            PrefsUtil.putString(context, "number", fakeMobile);

                            // "rs" defaults to 1800 seconds, so "timeend" becomes now plus
                            // 1,800,000 ms.
                            long expirationTime = PrefsUtil.getLong(context, "rs", 1800L);
                            PrefsUtil.putLong(context, "timeend", System.currentTimeMillis() + expirationTime * 1000L);
                            PrefsUtil.putString(context, "cucc_fakeMobile", fakeMobile);
                            // The channel code is prefixed to the stored access code: sendTime "2"
                            // and accessCode "ab" give "2ab".
                            String accessCodekey = sendTime  + accessCode;
                            PrefsUtil.putString(context, "cucc_accessCode", accessCodekey);
                            String suc = StringUtil.formatResult(1022, "预取号成功", "预取号成功");
                            notifySuccess(processName, suc, processName, seq, SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false, "预取号成功");

                        } else {
                            notifyFailed(1023, processName, StringUtil.formatError(status, msg, "_code=" + code + "_msg=" + msg + "_status=" + status + "_response=" + response + "_seq=" + responseSeq), seq, "" + status, msg, SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                        }
                    } else {
                        notifyFailed(1023, processName, StringUtil.formatError(status, msg, "_code=" + code + "_msg=" + msg + "_status=" + status + "_response=" + response + "_seq=" + responseSeq), seq, "" + status, msg, SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("ExceptionShanYanTask", "mOperatePreCUCC--Exception_e=" + e.toString());
                    notifyFailed(1014, processName, StringUtil.formatError(1014, e.getClass().getSimpleName(), "mOperatePreCUCC--Exception_e=" + e.toString()), seq, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                }
            }

            @Override
            public void onFailed(int code, int status, String msg, String responseSeq) {
                Logger.debug("ProcessShanYanLogger", "cu preinfo onfailed", code, msg, status, responseSeq);
                // Failures from the SDK itself share the success path's error format, minus the
                // response.
                notifyFailed(1023, processName, StringUtil.formatError(status, msg, "_code=" + code + "_msg=" + msg + "_status=" + status + "_seq=" + responseSeq), seq, "" + status, msg, SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
            }
        });
    }

    /**
     * 中国电信 SDK 预取号
     */
    public final void preFetchCtcc(String processName, int seq, long startTime, long endTime, long net_Probe_time, int preTimeout, String sendTime) {
        // The total timeout is split in half for connecting and for reading: 4 seconds gives 4000
        // ms total, with 2000 ms for each. Because the total is a multiple of 1000, the integer
        // division never rounds.
        int timeoutDuration = preTimeout * 1000;
        int cetimeOut = timeoutDuration / 2;
        int connectTimeOut = cetimeOut;
        int socketTimeOut = cetimeOut;

        // The constructor takes its arguments in the order connect, socket, total.
        CtSetting setting = new CtSetting(connectTimeOut, socketTimeOut, timeoutDuration);
        CtAuth.getInstance().requestPreLogin(setting, new ResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    if (StringUtil.isNotEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        Logger.debug("ProcessShanYanLogger", "ct preinfo", json);
                        int resultCode = json.optInt("result");
                        // Success needs result 0, a "data" object, and non-empty number,
                        // accessCode and gwAuth. Each missing piece reports 1023 with the raw
                        // result text.
                        if (resultCode == 0) {
                            JSONObject dataJson = json.optJSONObject("data");
                            if (dataJson != null) {
                                String number = dataJson.optString("number");
                                String accessCode = dataJson.optString("accessCode");
                                String gwAuth = dataJson.optString("gwAuth");
                                if (StringUtil.isNotEmpty(number) && StringUtil.isNotEmpty(accessCode) && StringUtil.isNotEmpty(gwAuth)) {
                                    PrefsUtil.putString(context, "number", number);
                                    // "rc" defaults to 600 seconds, so the cached number expires
                                    // ten minutes after success.
                                    long expirationTime = PrefsUtil.getLong(context, "rc", 600L);
                                    PrefsUtil.putLong(context, "timeend", System.currentTimeMillis() + expirationTime * 1000L);
                                    // Same prefixing as the CUCC path: the channel code, then the
                                    // access code.
                                    String accessCode2 = sendTime  + accessCode;
                                    PrefsUtil.putString(context, "ctcc_number", number);
                                    PrefsUtil.putString(context, "ctcc_accessCode", accessCode2);
                                    PrefsUtil.putString(context, "ctcc_gwAuth", gwAuth);
                                    String suc = StringUtil.formatResult(1022, "预取号成功", "预取号成功");
                                    notifySuccess(processName, suc, processName, seq, SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false, "预取号成功");
                                } else {
                                    notifyFailed(1023, processName, StringUtil.formatError(resultCode, JsonUtil.getErrorName(result), result), seq, "" + resultCode, JsonUtil.getErrorName(result), SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                                }
                            } else {
                                notifyFailed(1023, processName, StringUtil.formatError(resultCode, JsonUtil.getErrorName(result), result), seq, "" + resultCode, JsonUtil.getErrorName(result), SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                            }
                        } else {
                            notifyFailed(1023, processName, StringUtil.formatError(resultCode, JsonUtil.getErrorName(result), result), seq, "" + resultCode, JsonUtil.getErrorName(result), SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                        }
                    } else {
                        // An empty result reports code 1023 but ex "1003".
                        notifyFailed(1023, processName, StringUtil.formatError(1023, JsonUtil.getErrorName(result), result), seq, "" + 1003, "电信SDK未知异常", SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error("ExceptionShanYanTask", "mOperatePreCTCC--Exception_e=" + e.toString());
                    notifyFailed(1014, processName, StringUtil.formatError(1014, e.getClass().getSimpleName(), "mOperatePreCTCC--Exception_e=" + e.toString()), seq, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - net_Probe_time, startTime, endTime, false);
                }
            }
        });
    }

    /**
     * The caller's arguments are reordered: resultMessage goes to the listener's resultMessage, s
     * stays s, the listener's old always gets "", and old is sent as newPhone. Every caller passes
     * processName as both resultMessage and old, and the code is always 1022.
     */
    public final void notifySuccess(String resultMessage, String s, String old, int seq, long costTime, long startTime, long endTime, boolean cacheFlag, String noticeMessage) {
        if (callback != null) {
            callback.onSuccess2(1022, resultMessage, s, "", old, seq, costTime , startTime, endTime, cacheFlag, noticeMessage);
        }
    }

    /**
     * sim goes into the listener's message slot and message goes into s, so the operator name and
     * the formatted error swap names on the way out.
     */
    public void notifyFailed(int code, String sim, String message, int seq, String ex, String exCls, long costTime, long startTime, long endTime, boolean cacheFlag) {
        if (callback != null) {
            callback.onFailed2(code, sim, message, seq, ex, exCls, costTime, startTime, endTime, cacheFlag);
        }
    }
    public final void cancelCallback(){
        if (callback != null) {
            callback.onCancel();
        }
    }
}
