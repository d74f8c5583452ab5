/*
 * Runs a one-time initialization through a singleton task. init checks the app id and a cached
 * result kept in shared preferences. It then either answers from that cache or builds a device and
 * carrier request and posts it to an account-init endpoint. prepareRequest first orders the shared
 * DomainConfig host list and resolves a host into the request URLs, then fills the params and
 * requester fields that requestAccountInit posts. A successful response is spread over many
 * preference entries that later init calls read back, such as the cache start time and lifetime.
 * Every outcome reaches the caller through the InitCallback set by setCallback, so setup and
 * setCallback belong before init.
 */
package app.prelogin;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import config.DomainConfig;

import network.NetworkSwitcher;

import http.HttpCallback;

import http.HttpPoster;

import http.RequestFactory;

import util.CryptoUtil;

import util.DeviceIdProvider;

import util.DomainResolver;

import util.Logger;

import util.PermissionUtil;

import util.PrefsUtil;

import util.StringUtil;

import util.WifiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预加载任务（单例，负责 init 流程）
 */
public class PreLoginTask {

    /**
     * Receives progress and results. onStageChanged gets the processType given to init, and in
     * both result methods the sdkStart slot carries the elapsed uptime in milliseconds, while
     * sdkEnd is passed through unchanged.
     */
    public interface InitCallback {
        void onStageChanged(int action);
        void onSuccess(int code, int processType, String msg, String processName, boolean resultCode, long sdkStart, long sdkEnd);
        void onError(int code, int processType, String msg, String resultCode, String desc, long sdkStart, long sdkEnd);
    }

    public static final String UNKNOWN_OPERATOR = "Unknown_Operator";

    /**
     * context and appId come from setup. appId is sent in the request and, in encrypted mode, is
     * also the input to key derivation.
     */
    public Context context;
    public String appId;
    public InitCallback callback;
    /**
     * prepareRequest builds both of these and requestAccountInit reads them; the failure retry
     * replaces requester but keeps params.
     */
    public Map<String, Object> params;
    public HttpPoster requester;
    /**
     * Only setup resets this to 0, so a second init without a new setup gets no retry after a
     * failed request.
     */
    public int stage;

    /**
     * volatile makes the double-checked read below see a fully built instance.
     */
    public static volatile PreLoginTask instance;

    /**
     * The outer null check skips the lock once the instance exists, and the inner check stops two
     * racing first callers from each creating one.
     */
    public static PreLoginTask getInstance() {
        if (instance == null) {
            synchronized (PreLoginTask.class) {
                if (instance == null) {
                    instance = new PreLoginTask();
                }
            }
        }
        return instance;
    }

    /**
     * Resetting stage here re-enables the single network retry for the next init.
     */
    public void setup(Context context, String appId) {
        this.appId = appId;
        this.context = context;
        this.stage = 0;
    }

    /**
     * Null is accepted; the notify methods then drop every event.
     */
    public void setCallback(InitCallback callback) {
        this.callback = callback;
    }

    /**
     * processType 1 is the only value that triggers the Wi-Fi check, here and in the response
     * handler. sdkStart is an uptime-millisecond start mark that is subtracted from the current
     * uptime to report elapsed time.
     */
    public void init(int processType, long sdkStart, long sdkEnd) {
        try {
            Logger.debug("ProcessShanYanLogger", "initStart processName", processType);
            // The response handler sets initResult only when preResult is false and processType is
            // 1.
            boolean initResult = PrefsUtil.getBoolean(context, "initResult", false);
            int initCount = PrefsUtil.getInt(context, "initCount", 1);
            boolean preResult = PrefsUtil.getBoolean(context, "preResult", false);

            // initCount reads as 1 when absent and grows by one each time this branch runs, so the
            // check fires at counts 1 through 4: at most four later inits after the first
            // successful one.
            if (initResult && !preResult && processType == 1 && initCount < 5) {
                checkWifiPermission(context);
                PrefsUtil.putInt(context, "initCount", initCount + 1);
            }
            // The stage is reported before validation, so the callback hears it even when appId
            // turns out empty.
            notifyStage(processType);

            // rp and isInitCache are written by a successful response, and clientAppId is stored
            // before each network init, so a cache hit needs the same appId that filled the cache.
            String cacheAppId = PrefsUtil.getString(context, "rp", "");
            String storedAppId = PrefsUtil.getString(context, "clientAppId", "");
            boolean isCacheValid = PrefsUtil.getBoolean(context, "isInitCache", false);

            // An empty appId ends with 1016 before any preference is written, so the stored
            // clientAppId stays as it was.
            if (StringUtil.isEmpty(appId)) {
                String errMsg = StringUtil.buildMsg(1016, "AppId为空，请配置AppId", "AppId为空，请配置AppId");
                notifyError(1016, processType, errMsg, "1016", "check_error", SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                return;
            }

            if (isCacheValid && !StringUtil.isEmpty(cacheAppId) && appId.equals(storedAppId)) {
                long cacheStart = PrefsUtil.getLong(context, "initTimestart", 1L);
                // r9 is the cache lifetime in seconds, 3600 when absent. Example: a saved start of
                // 1,000,000 ms and a current time of 4,000,000 ms give 3000 s, which is under
                // 3600, so the fresh-cache branch answers without any request.
                long r9 = PrefsUtil.getLong(context, "r9", 3600L);
                if ((System.currentTimeMillis() - cacheStart) / 1000L < r9) {
                    // r55 holds the int stored from the response's r5; the value 1 ends init with
                    // 1032 in both cache branches, before any success is reported.
                    int r55 = PrefsUtil.getInt(context, "r55", 0);
                    if (1 == r55) {
                        String errMsg = StringUtil.buildMsg(1032, "用户被禁用", "用户被禁用");
                        notifyError(1032, processType, errMsg, "1032", "check_error", SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                        return;
                    }
                    long costMs = SystemClock.uptimeMillis() - sdkStart;
                    // A fresh cache reports success with processName "cache" and resultCode true,
                    // and sends no request.
                    notifySuccess(processType, "cache", true,
                            StringUtil.buildMsg(1022, "初始化成功", "闪验SDK初始化成功"), costMs, sdkEnd);
                    return;
                } else {
                    int r55 = PrefsUtil.getInt(context, "r55", 0);
                    if (1 == r55) {
                        String errMsg = StringUtil.buildMsg(1032, "用户被禁用", "用户被禁用");
                        notifyError(1032, processType, errMsg, "1032", "check_error", SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                        return;
                    }
                    long costMs = SystemClock.uptimeMillis() - sdkStart;
                    // The cache has expired, but the caller still gets an immediate cached success
                    // tagged with processType -1. prepareRequest then refreshes the cache, so a
                    // second onSuccess or onError with the real processType follows.
                    notifySuccess(-1, "cache", true,
                            StringUtil.buildMsg(1022, "初始化成功", "闪验SDK初始化成功"), costMs, sdkEnd);
                    prepareRequest(processType, sdkStart, sdkEnd);
                    return;
                }
            }

            // Storing the appId before the request lets a later init match it against the cache
            // this request fills.
            PrefsUtil.putString(context, "clientAppId", appId);
            prepareRequest(processType, sdkStart, sdkEnd);

        } catch (Exception e) {
            // Any exception thrown synchronously here, including from prepareRequest and
            // setupDomains, is reported as 1014 with the exception's simple class name as the
            // description.
            e.printStackTrace();
            Logger.error("ExceptionShanYanTask", "initStart Exception_e=", e);
            String errMsg = StringUtil.buildMsg(1014, e.getClass().getSimpleName(), "initStart--Exception_e=" + e.toString());
            notifyError(1014, processType, errMsg, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - sdkStart, sdkEnd);
        }
    }

    /**
     * Returns the retMsg field, or an empty string when a JSON body lacks it, because optString
     * defaults to empty. A body that is not JSON is returned unchanged.
     */
    public final String parseRetMsg(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            msg = jsonObject.optString("retMsg");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error("ExceptionShanYanTask", "getResMsg Exception_e=", e);
        }
        return msg;
    }

    public final void notifyStage(int action) {
        if (callback != null) {
            callback.onStageChanged(action);
        }
    }

    /**
     * Arguments pass through by position: callers put the built message third and the result-code
     * string fourth, which land in onError's msg and resultCode slots.
     */
    public void notifyError(int code, int processType, String processName, String msg, String desc, long sdkStart, long sdkEnd) {
        if (callback != null) {
            callback.onError(code, processType, processName, msg, desc, sdkStart, sdkEnd);
        }
    }

    /**
     * The code is always 1022, and processName and msg swap order on their way into onSuccess.
     */
    public final void notifySuccess(int processType, String processName, boolean resultCode, String msg, long sdkStart, long sdkEnd) {
        if (callback != null) {
            callback.onSuccess(1022, processType, msg, processName, resultCode, sdkStart, sdkEnd);
        }
    }

    /**
     * NetworkSwitcher is reset on every call, even when context is null or the permission is
     * missing; WifiHelper is opened only when CHANGE_WIFI_STATE is granted.
     */
    public final void checkWifiPermission(Context context) {
        NetworkSwitcher.getInstance().reset();
        if (context != null) {
            String permission = "android.permission.CHANGE_WIFI_STATE";
            if (PermissionUtil.hasPermission(context, permission)) {
                WifiHelper.getInstance().open(context);
            } else {
                Logger.debug("CheckPermissionShanYanTask", "lacksPermissions ", permission);
            }
        } else {
            Logger.debug("CheckPermissionShanYanTask", "checkMobileNetwork failed context is null ");
        }
    }

    public final void prepareRequest(int processType, long sdkStart, long sdkEnd) {
        // This must come first, because it sets the DomainConfig URLs that the HttpPoster below is
        // built with.
        setupDomains();

        String deviceId = DeviceIdProvider.getDeviceId();
        String simCode = OperatorUtil.getInstance().getCarrierName(context);
        String sign = OperatorUtil.getInstance().getCarrierId(context);
        // Joins brand, release and model with pipes, for example "brand|13|model".
        String osVersion = Build.BRAND + "|" + Build.VERSION.RELEASE + "|" + Build.MODEL;

        // This map is the input that encryptParams turns into the ps payload when encryptMode is
        // 0.
        Map<String, Object> map = new HashMap<>();
        map.put("i1", appId);
        map.put("i3", "2");
        map.put("i4", "");
        map.put("i8", simCode);
        map.put("i2", deviceId);
        map.put("i6", osVersion);
        map.put("i5", "2.3.6.3");
        map.put("i9", sign);

        String ps = "";
        if (DomainConfig.encryptMode == 0) {
            // The key is derived from appId, so the same app always encrypts with the same derived
            // key.
            String rs8 = CryptoUtil.deriveKey(appId);
            ps = CryptoUtil.encryptParams(map, rs8);
        }

        // encryptMode 0 pairs the encrypted params with the thin URL; any other value pairs the
        // plain params with the other URL. The retry in onFailure keeps the same pairing.
        if (DomainConfig.encryptMode == 0) {
            params = RequestFactory.getInstance().buildEncrypted(sign, "2.3.6.3", appId, deviceId, "2", simCode, "", ps, osVersion);
            requester = new HttpPoster(DomainConfig.thinAccountInitUrl, context);
        } else {
            params = RequestFactory.getInstance().build(sign, "2.3.6.3", appId, deviceId, "2", simCode, "", osVersion);
            requester = new HttpPoster(DomainConfig.accountInitUrl, context);
        }

        requestAccountInit(processType, sdkStart, sdkEnd);
    }

    public final void requestAccountInit(int processType, long sdkStart, long sdkEnd) {
        // The response is routed as follows: an empty body gives 1002; r1 other than "0" gives
        // 1019; r1 "0" without an r3 object gives 1002; a full success fills the preferences and
        // gives 1022; a JSON parse error gives 1014.
        requester.post(this.params, new HttpCallback() {
            @Override
            public void onSuccess(String r) {
                try {
                    Logger.info("ProcessShanYanLogger", "initStart params", params, "\nresult==", r);
                    if (StringUtil.isNotEmpty(r)) {
                        JSONObject jsonObject = new JSONObject(r);
                        String r1 = jsonObject.optString("r1");
                        if ("0".equals(r1)) {
                            JSONObject data = jsonObject.optJSONObject("r3");
                            if (data != null) {
                                String r7 = data.optString("r7");
                                String rt = data.optString("rt");
                                String ru = data.optString("ru");
                                String rq = data.optString("rq");
                                String rg = data.optString("rg");
                                String rv = data.optString("rv");
                                String r6 = data.optString("r6");
                                String rw = data.optString("rw");
                                String rp = data.optString("rp");
                                String rj = data.optString("rj");
                                String ri = data.optString("ri");
                                String rb = data.optString("rb");
                                String rd = data.optString("rd");
                                String rs = data.optString("rs");
                                String rc = data.optString("rc");
                                String r9 = data.optString("r9");
                                String ra = data.optString("ra");
                                String rx = data.optString("rx");
                                String rk = data.optString("rk");
                                String ry = data.optString("ry");
                                String re = data.optString("re");
                                String r5 = data.optString("r5");
                                String ro = data.optString("ro");
                                String rr = data.optString("rr");
                                String rz = data.optString("rz");
                                String sc = data.optString("sc");
                                String rm = data.optString("rm");
                                String rh = data.optString("rh");

                                // Written first, at response time; init measures the cache age
                                // from this mark.
                                PrefsUtil.putLong(context, "initTimestart", System.currentTimeMillis());
                                PrefsUtil.putString(context, "r7", r7);
                                PrefsUtil.putString(context, "rt", rt);
                                PrefsUtil.putString(context, "r6", r6);
                                PrefsUtil.putString(context, "rw", rw);
                                PrefsUtil.putString(context, "ru", ru);
                                PrefsUtil.putString(context, "rq", rq);
                                PrefsUtil.putString(context, "rg", rg);
                                PrefsUtil.putString(context, "rv", rv);
                                // rp is stored even when empty, and init requires a non-empty rp
                                // for a cache hit, so an empty rp turns cache hits off.
                                PrefsUtil.putString(context, "rp", rp);

                                // r55 is persisted before the check. When it is 1, this return
                                // skips the later stores and the isInitCache flag, and any cache
                                // still marked valid reports 1032 on later inits.
                                if (StringUtil.isNotEmpty(r5)) {
                                    PrefsUtil.putInt(context, "r55", Integer.parseInt(r5));
                                    if (Integer.parseInt(r5) == 1) {
                                        String errMsg = StringUtil.buildMsg(1032, "用户被禁用", "用户被禁用");
                                        notifyError(1032, processType, errMsg, "1032", "check_error", SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                                        return;
                                    }
                                }

                                // These are stored only when non-empty, so an absent field keeps
                                // the value saved by an earlier init.
                                if (StringUtil.isNotEmpty(rh)) PrefsUtil.putString(context, "rh", rh);
                                if (StringUtil.isNotEmpty(rm)) PrefsUtil.putString(context, "rm", rm);
                                if (StringUtil.isNotEmpty(rz)) PrefsUtil.putString(context, "rz", rz);
                                if (StringUtil.isNotEmpty(sc)) PrefsUtil.putString(context, "sc", sc);
                                if (StringUtil.isNotEmpty(rr)) PrefsUtil.putString(context, "rr", rr);
                                if (StringUtil.isNotEmpty(re)) PrefsUtil.putString(context, "re", re);
                                if (StringUtil.isNotEmpty(ro)) PrefsUtil.putString(context, "ro", ro);

                                String rn = data.optString("rn");
                                // Example: rn "5,4,6" stores initTimeOut 5 and
                                // openLoginAuthTimeOut 6. getPhoneInfoTimeOut takes 4 only when
                                // DomainConfig.defaultPhoneInfoTimeout is 4; otherwise it takes
                                // that configured default instead.
                                if (StringUtil.isNotEmpty(rn) && rn.contains(",")) {
                                    String[] where = rn.split(",");
                                    String rn1 = where[0];
                                    String rn2 = where[1];
                                    String rn3 = where[2];
                                    PrefsUtil.putInt(context, "initTimeOut", Integer.parseInt(String.valueOf(rn1)));
                                    if (4 == DomainConfig.defaultPhoneInfoTimeout) {
                                        PrefsUtil.putInt(context, "getPhoneInfoTimeOut", Integer.parseInt(String.valueOf(rn2)));
                                    } else {
                                        PrefsUtil.putInt(context, "getPhoneInfoTimeOut", DomainConfig.defaultPhoneInfoTimeout);
                                    }
                                    PrefsUtil.putInt(context, "openLoginAuthTimeOut", Integer.parseInt(String.valueOf(rn3)));
                                }

                                // Each numeric field is parsed and stored only when present,
                                // keeping any earlier stored value otherwise.
                                if (StringUtil.isNotEmpty(ra)) PrefsUtil.putLong(context, "ra", Long.parseLong(ra));
                                if (StringUtil.isNotEmpty(rj)) PrefsUtil.putLong(context, "rj", Long.parseLong(rj));
                                if (StringUtil.isNotEmpty(ri)) PrefsUtil.putLong(context, "ri", Long.parseLong(ri));
                                if (StringUtil.isNotEmpty(rb)) PrefsUtil.putInt(context, "rb", Integer.parseInt(rb));
                                if (StringUtil.isNotEmpty(rd)) PrefsUtil.putLong(context, "rd", Long.parseLong(rd));
                                if (StringUtil.isNotEmpty(rs)) PrefsUtil.putLong(context, "rs", Long.parseLong(rs));
                                if (StringUtil.isNotEmpty(rc)) PrefsUtil.putLong(context, "rc", Long.parseLong(rc));

                                // An empty or "0" lifetime falls back to 3600 s, so init's cache
                                // window never becomes zero through this path.
                                if (StringUtil.isEmpty(r9) || "0".equals(r9)) {
                                    PrefsUtil.putLong(context, "r9", 3600L);
                                } else {
                                    PrefsUtil.putLong(context, "r9", Long.parseLong(r9));
                                }

                                if (StringUtil.isNotEmpty(rx)) PrefsUtil.putLong(context, "rx", Long.parseLong(rx));
                                // When ry is absent, a fixed built-in string is stored instead, so
                                // ry always holds a value after a successful init.
                                if (StringUtil.isNotEmpty(ry)) PrefsUtil.putString(context, "ry", ry);
                                else PrefsUtil.putString(context, "ry", "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==");

                                // The first three characters of rk are read as one digit each for
                                // the three carriers. Example: "1101" gives 1, 1 and 0; if the
                                // stored third switch (default 1) was 1, switchNetwork runs before
                                // the new values are saved. A three-character rk is stored without
                                // comparing, and any shorter rk leaves the switches untouched.
                                if (StringUtil.isNotEmpty(rk) && rk.length() >= 4) {
                                    int cmccSwitch = Integer.parseInt(String.valueOf(rk.charAt(0)));
                                    int cuccSwitch = Integer.parseInt(String.valueOf(rk.charAt(1)));
                                    int ctccSwitch = Integer.parseInt(String.valueOf(rk.charAt(2)));
                                    int storedCmcc = PrefsUtil.getInt(context, "cmccSwitch", 1);
                                    int storedCucc = PrefsUtil.getInt(context, "cuccSwitch", 1);
                                    int storedCtcc = PrefsUtil.getInt(context, "ctccSwitch", 1);
                                    if (storedCmcc != cmccSwitch || storedCucc != cuccSwitch || storedCtcc != ctccSwitch) {
                                        NetworkSwitcher.getInstance().switchNetwork(context);
                                    }
                                    PrefsUtil.putInt(context, "cmccSwitch", cmccSwitch);
                                    PrefsUtil.putInt(context, "cuccSwitch", cuccSwitch);
                                    PrefsUtil.putInt(context, "ctccSwitch", ctccSwitch);
                                } else if (StringUtil.isNotEmpty(rk) && rk.length() == 3) {
                                    PrefsUtil.putInt(context, "cmccSwitch", Integer.parseInt(String.valueOf(rk.charAt(0))));
                                    PrefsUtil.putInt(context, "cuccSwitch", Integer.parseInt(String.valueOf(rk.charAt(1))));
                                    PrefsUtil.putInt(context, "ctccSwitch", Integer.parseInt(String.valueOf(rk.charAt(2))));
                                }

                                // Setting initResult here is what allows init's counted Wi-Fi
                                // check to run on later calls, and the check also runs once now.
                                if (!PrefsUtil.getBoolean(context, "preResult", false) && processType == 1) {
                                    PrefsUtil.putBoolean(context, "initResult", true);
                                    checkWifiPermission(context);
                                }

                                // The cache is marked valid only on this full-success path, after
                                // every field above has been stored.
                                PrefsUtil.putBoolean(context, "isInitCache", true);
                                // resultCode false marks a network answer, while cache answers
                                // pass true.
                                notifySuccess(processType, "初始化成功", false,
                                        StringUtil.buildMsg(1022, "初始化成功", "初始化成功"),
                                        SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                                return;
                            }
                            // r1 is "0" but r3 is missing or not an object; the raw r1 becomes the
                            // result code.
                            String errMsg = StringUtil.buildMsg(1002, parseRetMsg(r), r);
                            notifyError(1002, processType, errMsg, "" + r1, parseRetMsg(r), SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                            return;
                        }
                        // A non-"0" r1 is reported as 1019, with r1 as the result code and the raw
                        // body as the description.
                        String errMsg = StringUtil.buildMsg(1019, parseRetMsg(r), r);
                        notifyError(1019, processType, errMsg, "" + r1, r, SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                    } else {
                        // An empty body carries no JSON, so parseRetMsg hands it back unchanged as
                        // the message.
                        String errMsg = StringUtil.buildMsg(1002, parseRetMsg(r), r);
                        notifyError(1002, processType, errMsg, "1002", r, SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                    }
                } catch (JSONException e) {
                    // Malformed JSON anywhere in the body or in r3 lands here as 1014.
                    e.printStackTrace();
                    Logger.error("ExceptionShanYanTask", "getOperatorData Exception_e=", e);
                    String errMsg = StringUtil.buildMsg(1014, e.getClass().getSimpleName(), "getOperatorData--Exception_e=" + e.toString());
                    notifyError(1014, processType, errMsg, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                }
            }

            @Override
            public void onFailure(String errorCode, String error) {
                // Only the first failure after setup() retries. stage becomes 1 before the retry,
                // so a second failure reports 1007 instead of looping. The retry goes to the
                // fixed accountInit URL that matches encryptMode and reuses the params built for
                // the first attempt.
                if (stage == 0) {
                    int encryptMode = DomainConfig.encryptMode;
                    String retryUrl = encryptMode == 0
                            ? "https://fast.api-one.example/flash/thin/accountInit/v3"
                            : "https://fast.api-one.example/flash/accountInit/v4";
                    requester = new HttpPoster(retryUrl, context);
                    Logger.debug("ProcessShanYanLogger", "init onFailure again", errorCode,
                            retryUrl.substring(0, 15), stage);
                    // Setting stage before the recursive call matters if post reports failure
                    // synchronously: the nested onFailure then sees 1 and reports 1007.
                    stage = 1;
                    requestAccountInit(processType, sdkStart, sdkEnd);
                } else {
                    // A second failure ends with 1007, passing the transport error as the
                    // description and the error code in the detail text.
                    String errMsg = StringUtil.buildMsg(1007, error, "getOperatorInfo()" + errorCode);
                    notifyError(1007, processType, errMsg, "1007", error, SystemClock.uptimeMillis() - sdkStart, sdkEnd);
                }
            }
        }, Boolean.FALSE, "");
    }

    /**
     * DomainConfig.domains is static and persists across calls. Fixed hosts are added only when
     * missing, so repeated inits keep one copy of each, and the stored r8 host may be promoted to
     * the front.
     */
    public final void setupDomains() {
        String r8 = PrefsUtil.getString(context, "r8", "");
        if (StringUtil.isNotEmpty(r8)) {
            // The boolean preference r5 is separate from the int r55; when it is true, the stored
            // r8 host is put at index 0, otherwise it is appended if missing.
            boolean r5 = PrefsUtil.getBoolean(context, "r5", false);
            if (r5) {
                DomainConfig.domains.add(0, r8);
            } else if (!DomainConfig.domains.contains(r8)) {
                DomainConfig.domains.add(r8);
            }
        }

        // The IPv6 host goes first when ipv6Enabled is set and is appended last otherwise.
        // Example: an empty list with IPv6 off and no r8 ends with the four fixed hosts followed
        // by the IPv6 host, five entries in all.
        if (DomainConfig.ipv6Enabled && !DomainConfig.domains.contains("ipv6.api-one.example")) {
            DomainConfig.domains.add(0, "ipv6.api-one.example");
        }

        if (!DomainConfig.domains.contains("main.api-two.example")) {
            DomainConfig.domains.add("main.api-two.example");
        }
        if (!DomainConfig.domains.contains("fast.api-one.example")) {
            DomainConfig.domains.add("fast.api-one.example");
        }
        if (!DomainConfig.domains.contains("main.api-three.example")) {
            DomainConfig.domains.add("main.api-three.example");
        }
        if (!DomainConfig.domains.contains("main.api-one.example")) {
            DomainConfig.domains.add("main.api-one.example");
        }
        if (!DomainConfig.ipv6Enabled && !DomainConfig.domains.contains("ipv6.api-one.example")) {
            DomainConfig.domains.add("ipv6.api-one.example");
        }

        // The wall-clock time spent in resolve is kept, in milliseconds, in
        // DomainConfig.resolveCostMillis.
        long start = System.currentTimeMillis();
        DomainResolver ds = new DomainResolver();
        String domain = ds.resolve();
        DomainConfig.resolveCostMillis = (int) (System.currentTimeMillis() - start);

        // A null result leaves both URLs at whatever DomainConfig already held, and prepareRequest
        // builds its poster from those values.
        if (domain != null) {
            DomainConfig.thinAccountInitUrl = "https://" + domain + "/flash/thin/accountInit/v3";
            DomainConfig.accountInitUrl = "https://" + domain + "/flash/accountInit/v4";
        }

        Logger.info("NetworkShanYanLogger", "domain name", domain, DomainConfig.domains);
    }
}
