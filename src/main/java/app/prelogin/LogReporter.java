/*
 * Builds pre-login event records, stores them through ReportStore and uploads them to a fixed
 * HTTPS endpoint, either one at a time or in batches. recordEvent fills a PreLoginInfo on the
 * single-thread executor and hands it to uploadReport. uploadReport either posts the record at
 * once or stores it and flushes the cache on certain statuses or once an interval has passed. A
 * flush runs loadCachedReports, then uploadPending, then postReport; the success callback loads
 * the next batch while retryCount stays positive. A delayed handler task and an activity-resume
 * listener start the same flush, and all these paths share the public fields below.
 */
package app.prelogin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import config.DomainConfig;

import store.ReportStore;

import http.HttpCallback;
import http.HttpPoster;
import http.RequestFactory;

import util.DeviceIdProvider;
import util.CryptoUtil;
import util.DeviceStatus;
import util.LifecycleMonitor;
import util.Logger;
import util.PrefsUtil;
import util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发生链路日志上报
 *
 */
public class LogReporter {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile LogReporter instance;

    public Context context;
    public String appId;
    /**
     * Set by onFailure before its single repost, so a second failure does not post again; each
     * flush start clears it.
     */
    public boolean uploading = false;
    // 默认缓存上限
    public int cacheLimit = 10000;
    /**
     * The batch for the next uploadPending call; cacheReport and loadCachedReports replace it with
     * a new list rather than appending.
     */
    public List<PreLoginInfo> pendingReports;
    public List<DeviceRecord> pendingDeviceInfos;
    public ReportStore reportStore;
    // 批量处理大小
    public long batchSize;
    /**
     * Batches still to send in the current flush, set to ceil(cachedCount / batchSize); for
     * example 250 cached with batch size 100 gives 3.
     */
    public int retryCount = 1;

    /**
     * Tasks submitted here run one at a time in submission order, so event handling and flush
     * starts do not overlap each other.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    // 延迟上报AtomicBoolean
    public AtomicBoolean scheduled = new AtomicBoolean(false);

    public static LogReporter getInstance() {
        if (instance == null) {
            synchronized (LogReporter.class) {
                if (instance == null) {
                    instance = new LogReporter();
                }
            }
        }
        return instance;
    }

    /**
     * These static helpers let the anonymous inner classes reach the instance's fields and
     * methods; each setter returns the value it stored.
     */
    public static void sendReport(LogReporter reporter, PreLoginInfo report, boolean v) {
        reporter.uploadReport(report, v);
    }

    public static int setRetryCount(LogReporter reporter, int count) {
        reporter.retryCount = count;
        return count;
    }

    public static long setBatchSize(LogReporter reporter, long size) {
        reporter.batchSize = size;
        return size;
    }

    public static Context getContext(LogReporter reporter) {
        return reporter.context;
    }

    public static void applyConfig(LogReporter reporter, JSONObject jsonObject) {
        reporter.parseConfig(jsonObject);
    }

    public static void retryPost(LogReporter reporter, JSONObject requestJson, boolean v, String accessCode) {
        reporter.postReport(requestJson, v, accessCode);
    }

    public static boolean setUploading(LogReporter reporter, boolean value) {
        reporter.uploading = value;
        return value;
    }

    public static ReportStore getReportStore(LogReporter reporter) {
        return reporter.reportStore;
    }

    public static long getBatchSize(LogReporter reporter) {
        return reporter.batchSize;
    }

    /**
     * Post-decrement: it returns the count before decrementing, so 3 returns 3 and leaves 2, and
     * callers read getRetryCount afterwards.
     */
    public static int decrementRetryCount(LogReporter reporter) {
        return reporter.retryCount--;
    }

    public static void triggerLoadCache(LogReporter reporter) {
        reporter.loadCachedReports();
    }

    public static ExecutorService getExecutor(LogReporter reporter) {
        return reporter.executor;
    }

    public static AtomicBoolean getScheduled(LogReporter reporter) {
        return reporter.scheduled;
    }

    public static void triggerTrimCache(LogReporter reporter) {
        reporter.trimCache();
    }

    public static int getRetryCount(LogReporter reporter) {
        return reporter.retryCount;
    }

    public static boolean isUploading(LogReporter reporter) {
        return reporter.uploading;
    }

    /**
     * 初始化
     */
    public void init(Context context, String appId) {
        // context and appId are set only here; the preference reads, ReportStore creation and
        // postReport's identifier fallback all depend on them.
        this.context = context;
        this.appId = appId;
    }

    /**
     * 上报功能
     */
    public void recordEvent(final int number, final String accessCode, final int resultCode, final String message,
                            final String carrier, final String detail, final String processName, final long startTime,
                            final long totalTime, final String operator, final String uuid, final boolean checkSDK,
                            final boolean v) {
        // All event handling runs on the executor so the caller returns at once; any exception is
        // caught and printed.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // "rj" defaults to 600. A value of -1 turns reporting off, 0 sends each event
                    // immediately, and any other value is the flush interval in seconds used by
                    // uploadReport.
                    long rk = PrefsUtil.getLong(getContext(LogReporter.this), "rj", 600L);

                    Logger.logVerbose("NetworkShanYanLogger", "full params", rk, resultCode, message, number, DomainConfig.enabled, uuid, carrier);
                    if (rk == -1 || !DomainConfig.enabled) {
                        return;
                    }

                    PreLoginInfo reportInfo = new PreLoginInfo();
                    reportInfo.number = accessCode;
                    // Holds the network code only when DomainConfig.checkSim is set and the stored
                    // "sc" is not "-1"; otherwise it holds -1.
                    reportInfo.resultCode = DomainConfig.checkSim && !"-1".equals(PrefsUtil.getString(getContext(LogReporter.this), "sc", "0")) ? OperatorUtil.getInstance().getNetworkCode(getContext(LogReporter.this)) : -1;
                    reportInfo.message = "JC";
                    reportInfo.requestId = OperatorUtil.getInstance().getSessionId();
                    reportInfo.carrier = OperatorUtil.getInstance().getCarrier();
                    reportInfo.gwAuth = "2.3.6.3";

                    // With checkSDK the sign is empty; otherwise it is the stored "uuid", which
                    // uploadReport clears for some status combinations.
                    if (checkSDK) {
                        reportInfo.sign = "";
                    } else {
                        reportInfo.sign = PrefsUtil.getString(getContext(LogReporter.this), "uuid", "");
                    }

                    reportInfo.token = OperatorUtil.getInstance().getToken();
                    reportInfo.appId = String.valueOf(DeviceStatus.getNetworkType(getContext(LogReporter.this)));
                    // For both flags, "0" means enabled and "-1" means disabled.
                    reportInfo.appKey = DeviceStatus.isWifiEnabled(getContext(LogReporter.this)) ? "0" : "-1";
                    reportInfo.fakeMobile = DeviceStatus.isMobileDataEnabled(getContext(LogReporter.this)) ? "0" : "-1";
                    reportInfo.status = String.valueOf(resultCode);
                    reportInfo.seq = message;
                    reportInfo.processName = processName;
                    reportInfo.startTime = startTime;
                    reportInfo.endTime = totalTime;
                    reportInfo.operator = carrier;
                    // Parameters land in differently named fields: number goes to uuid, accessCode
                    // to number and operator to url.
                    reportInfo.uuid = String.valueOf(number);
                    reportInfo.cacheKey = StringUtil.normalize(detail);
                    reportInfo.url = operator;
                    reportInfo.errorType = uuid;
                    reportInfo.retryCount = 1;

                    // For uuid "check_error" or "cache", or number 1011, errorType keeps uuid and
                    // cacheKey keeps the normalized detail; otherwise the two values are swapped.
                    if ("check_error".equals(uuid) || "cache".equals(uuid)) {
                        ;
                    } else if (number == 1011) {
                        ;
                    } else {
                        reportInfo.errorType = StringUtil.normalize(detail);
                        reportInfo.cacheKey = uuid;
                    }

                    // Events numbered 1032 are never uploaded, though they can still schedule the
                    // delayed flush. Message "1" with carrier "0" and a resultCode other than 3
                    // forces a batch-style upload regardless of v.
                    if (number != 1032) {
                        if ("1".equals(message) && "0".equals(carrier) && resultCode != 3) {
                            sendReport(LogReporter.this, reportInfo, true);
                        } else {
                            sendReport(LogReporter.this, reportInfo, v);
                        }
                    }

                    int state = 1;
                    // 只安排一次延迟上报
                    if (state == resultCode) {
                        // getAndSet lets only the first event with resultCode 1 schedule the
                        // delayed flush; nothing in this class clears the flag.
                        if (!getScheduled(LogReporter.this).getAndSet(true)) {
                            // Skipped when rk is 0, because immediate mode sends records without
                            // storing them.
                            if (rk != 0) {
                                // "rh" holds the delay in seconds as a string, defaulting to 120;
                                // a non-numeric value throws NumberFormatException, which the
                                // outer catch handles.
                                long seconds = Long.parseLong(PrefsUtil.getString(getContext(LogReporter.this), "rh", "120"));
                                if (seconds > 0) {
                                    // A dedicated HandlerThread supplies a looper for postDelayed.
                                    // It quits as soon as the delay fires and hands the flush back
                                    // to the executor.
                                    final HandlerThread thread = new HandlerThread("HandlerThread");
                                    thread.start();
                                    Handler handler = new Handler(thread.getLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            thread.quit();
                                            getExecutor(LogReporter.this).execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setBatchSize(LogReporter.this, PrefsUtil.getLong(getContext(LogReporter.this), "ri", 100L));
                                                        if (getReportStore(LogReporter.this) != null && getReportStore(LogReporter.this).getCachedCount() > 0) {
                                                            // For example, 250 cached records with "ri" 100
                                                            // gives ceil(2.5) = 3 batches.
                                                            setRetryCount(LogReporter.this, (int) Math.ceil((float) getReportStore(LogReporter.this).getCachedCount() / (float) getBatchSize(LogReporter.this)));
                                                            triggerLoadCache(LogReporter.this);
                                                            // Clearing uploading re-arms the single repost
                                                            // allowed for this flush.
                                                            setUploading(LogReporter.this, false);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }, seconds * 1000L);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送统计
     */
    public final void uploadReport(PreLoginInfo report, boolean v) {
        // Does nothing while DomainConfig.enabled is false; reportStore is created on first use.
        if (DomainConfig.enabled) {
            try {
                if (reportStore == null)
                    reportStore = new ReportStore(context);

                // For these status, seq and operator combinations the stored "uuid" is cleared, so
                // later events built without checkSDK carry an empty sign.
                if (("4".equals(report.status) && "4".equals(report.seq))
                        || ("4".equals(report.status) && "0".equals(report.operator))
                        || ("3".equals(report.status) && "0".equals(report.operator) && !"1031".equals(report.uuid))) {
                    PrefsUtil.putString(context, "uuid", "");
                }

                DeviceRecord deviceRecord = new DeviceRecord();
                deviceRecord.deviceType = "2";
                deviceRecord.model = Build.MODEL;
                deviceRecord.brand = Build.BRAND;
                deviceRecord.imsi = "";
                deviceRecord.deviceId = DeviceIdProvider.getDeviceId();
                // The device id is copied to report.accessCode and saved as "DID" before extra is
                // computed from it.
                report.accessCode = deviceRecord.deviceId;
                PrefsUtil.putString(context, "DID", report.accessCode);
                Logger.logDebug("NetworkShanYanLogger", "full upload", report.accessCode);

                // extra is the encryption of these fields concatenated in this exact order;
                // adding, removing or reordering fields changes the value.
                report.extra = CryptoUtil
                        .encrypt(report.accessCode + report.number + report.message +
                                report.requestId + report.gwAuth + report.status +
                                report.seq + report.uuid + report.cacheKey + report.url +
                                report.errorType);
                // A default of 1 means the value was never set, so the first call stores the
                // current time. loadCachedReports resets it on each flush, so the interval counts
                // from the last flush.
                long rl = PrefsUtil.getLong(context, "reportTimestart", 1);
                if (rl == 1) {
                    PrefsUtil.putLong(context, "reportTimestart", System.currentTimeMillis());
                    rl = System.currentTimeMillis();
                }
                long rk = PrefsUtil.getLong(context, "rj", 600L);
                if (rk != -1) {
                    // When rk is 0 the record is sent alone without storing it; any other value
                    // stores it first.
                    if (rk == 0) {
                        cacheReport(deviceRecord, report);
                    } else {
                        reportStore.saveDeviceRecord(deviceRecord);
                        reportStore.saveReport(report, v);

                        // The store is flushed on status 4 with seq 4 or operator 0, on seq "11",
                        // or once rk seconds have passed. For example, rk 600 flushes when now
                        // exceeds rl + 600000 ms.
                        if (("4".equals(report.status) && "4".equals(report.seq))
                                || ("4".equals(report.status) && "0".equals(report.operator))
                                || "11".equals(report.seq)
                                || System.currentTimeMillis() > rl + rk * 1000L) {
                            batchSize = PrefsUtil.getLong(context, "ri", 100L);
                            if (reportStore.getCachedCount() > 0) {
                                // Same batch count as the delayed flush: 250 cached with batch
                                // size 100 gives 3.
                                retryCount = (int) Math.ceil((float) reportStore.getCachedCount() / (float) batchSize);
                                loadCachedReports();
                                uploading = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 立即上报单条记录
     */
    public final void cacheReport(DeviceRecord deviceRecord, PreLoginInfo report) {
        try {
            // Fresh one-element lists are posted with v false, so the callbacks leave the store
            // counters and retryCount alone.
            pendingReports = new ArrayList<>();
            pendingReports.add(report);
            pendingDeviceInfos = new ArrayList<>();
            pendingDeviceInfos.add(deviceRecord);
            uploadPending(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析上报响应中的配置
     */
    public final void parseConfig(JSONObject jsonObject) {
        try {
            // Reads r3.r4[0].r8 and stops if that value is missing or empty. A first element that
            // is not a JSONObject throws ClassCastException, which is caught below.
            JSONObject domainListObject = jsonObject.optJSONObject("r3");

            if (domainListObject != null) {
                JSONArray whiteArray = domainListObject.optJSONArray("r4");
                if (whiteArray != null && whiteArray.length() > 0) {
                    JSONObject object = (JSONObject) whiteArray.get(0);
                    String value = object.optString("r8");

                    if (StringUtil.isNotEmpty(value)) {
                        boolean enabled = domainListObject.optBoolean("r5");
                        PrefsUtil.putString(context, "r8", value);
                        PrefsUtil.putBoolean(context, "r5", enabled);
                        // When r5 is true the value is put at the front of whiteList even if it is
                        // already present; otherwise it is appended only when absent.
                        if (enabled) {
                            DomainConfig.whiteList.add(0, value);
                        } else if (!DomainConfig.whiteList.contains(value)) {
                            DomainConfig.whiteList.add(value);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送请求
     */
    public final void uploadPending(boolean v) throws JSONException {
        // Callers set both lists just before this call; nothing is sent if either list is empty.
        if (pendingReports.size() > 0 && pendingDeviceInfos.size() > 0) {
            JSONArray reportArray = CryptoUtil.toReportArray(pendingReports);
            JSONArray deviceArray = CryptoUtil.toDeviceArray(pendingDeviceInfos);

            JSONObject jsonObject = new JSONObject();

            String s = "[\"i4\", \"bk\", \"bp\"," +
                    "\"bm\", \"b2\", \"bc\", \"bh\", \"ba\", \"b7\", \"bi\", \"b8\"," +
                    "\"bg\", \"bj\", \"bb\", \"bl\", \"b5\"," +
                    "\"b1\", \"b4\", \"be\", \"b3\", \"b6\", \"bd\", \"b9\", \"bf\"]";
            String s2 = "[\"i4\", \"i8\", \"i1\", \"i7\", \"i9\"]";

            // The fixed key-name lists go out unchanged with every request under a2 and a1, next
            // to the converted rows.
            JSONArray reportKey = new JSONArray(s);
            JSONArray deviceKey = new JSONArray(s2);
            jsonObject.put("a4", reportArray);
            jsonObject.put("a2", reportKey);
            jsonObject.put("a3", deviceArray);
            jsonObject.put("a1", deviceKey);

            Logger.logDebug("NetworkShanYanLogger", "full upload", v, reportArray.length(), pendingReports.size(), deviceArray.length(), pendingDeviceInfos.size());
            if (reportArray.length() != 0 && deviceArray.length() != 0) {
                // An empty identifier makes postReport fall back to DeviceIdProvider's id.
                String did = "";
                postReport(jsonObject, v, did);
            }
        }
    }

    /**
     * 请求后台上报
     */
    public final void postReport(final JSONObject requestJson, final boolean v, final String accessCode) {
        // cacheLimit is refreshed from "rb" on every post; trimCache reads it later.
        cacheLimit = PrefsUtil.getInt(context, "rb", 10000);
        String mch = PrefsUtil.getString(context, "rp", "");
        // mch falls back to appId when "rp" is empty, and the post is skipped if both are empty.
        if (!StringUtil.isNotEmpty(mch)) {
            mch = appId;
        }

        // The stored "ry" overrides this default string, which is passed as the last argument to
        // post.
        String no = PrefsUtil.getString(context, "ry", "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==");
        String img = accessCode;
        if (StringUtil.isEmpty(img)) {
            img = DeviceIdProvider.getDeviceId();
        }

        String pack = OperatorUtil.getInstance().getPackageName(context);
        String carr = OperatorUtil.getInstance().getCarrierName(context);
        if (StringUtil.isNotEmpty(mch)) {
            Map<String, Object> params = RequestFactory.getInstance().createParams(mch, img, requestJson, pack, carr);
            HttpPoster httpPoster = new HttpPoster("https://sysdk.cl2009.com//log/fdr/v3", context);
            Logger.logDebug("NetworkShanYanLogger", "map", params);
            // 重试时沿用本次请求所用的标识
            final String sentId = img;
            httpPoster.post(params, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    Logger.logDebug("NetworkShanYanLogger", "onSuccess", response);
                    try {
                        if (StringUtil.isNotEmpty(response)) {
                            JSONObject responseString = new JSONObject(response);
                            int errorKey = responseString.optInt("r1");

                            // optInt returns 0 when r1 is missing, so a response without r1 counts
                            // as success.
                            if (errorKey == 0) {
                                if (v) {
                                    // On a successful batch post, cachedCount is synced to the
                                    // trimmed count and retryCount is decremented. The next batch
                                    // loads while the count stays positive, so 3 becomes 2, then
                                    // 1, then 0 and stops after three posts.
                                    getReportStore(LogReporter.this).setCachedCount(getReportStore(LogReporter.this).getTrimmedCount());
                                    decrementRetryCount(LogReporter.this);
                                    if (getRetryCount(LogReporter.this) > 0) {
                                        triggerLoadCache(LogReporter.this);
                                    }
                                }
                                // The response configuration is applied for both batch and single
                                // posts.
                                applyConfig(LogReporter.this, responseString);
                            } else if (v) {
                                // A non-zero r1, an empty response or unparsable JSON on a batch
                                // post trims the cache instead of retrying.
                                triggerTrimCache(LogReporter.this);
                            }
                        } else if (v) {
                            triggerTrimCache(LogReporter.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (v) {
                            triggerTrimCache(LogReporter.this);
                        }
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    try {
                        Logger.logDebug("NetworkShanYanLogger", "onFailure", errorCode, errorMessage);
                        // The first failure sets uploading and reposts the same JSON with the same
                        // identifier. A later failure while the flag is still set trims the cache
                        // for batch posts, and single posts simply stop.
                        if (!isUploading(LogReporter.this)) {
                            setUploading(LogReporter.this, true);
                            retryPost(LogReporter.this, requestJson, v, sentId);
                        } else if (v) {
                            triggerTrimCache(LogReporter.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, true, no);
        }
    }

    public void registerCallbacks() {
        try {
            if (DomainConfig.enabled) {
                if (DomainConfig.autoRegister) {
                    long rk = PrefsUtil.getLong(context, "rj", 600L);
                    String rm = PrefsUtil.getString(context, "rm", "1");
                    // Listening starts only when reporting and autoRegister are on, rk is an
                    // interval rather than -1 or 0, and "rm" is "1". The cast needs an Application
                    // context; anything else throws ClassCastException, which is caught below.
                    if (rk != -1 && rk != 0 && "1".equals(rm)) {
                        LifecycleMonitor.getInstance().registerListener((Application) context, activityCallback);
                        LifecycleMonitor.getInstance().addListener((Application) context, activityCallback);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each activity resume queues the same flush as the delayed task onto the executor.
     */
    public LifecycleMonitor.ActivityStateListener activityCallback = new LifecycleMonitor.ActivityStateListener() {

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                getExecutor(LogReporter.this).execute(new Runnable() {
                    @Override
                    public void run() {
                        setBatchSize(LogReporter.this, PrefsUtil.getLong(getContext(LogReporter.this), "ri", 100L));
                        if (getReportStore(LogReporter.this) != null && getReportStore(LogReporter.this).getCachedCount() > 0) {
                            setRetryCount(LogReporter.this, (int) Math.ceil((float) getReportStore(LogReporter.this).getCachedCount() / (float) getBatchSize(LogReporter.this)));
                            triggerLoadCache(LogReporter.this);
                            setUploading(LogReporter.this, false);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final void loadCachedReports() {
        try {
            // Resetting "reportTimestart" makes uploadReport's elapsed-time check count from this
            // flush.
            PrefsUtil.putLong(context, "reportTimestart", System.currentTimeMillis());
            pendingReports = new ArrayList<>();
            long ri = PrefsUtil.getLong(context, "ri", 100L);
            // Takes up to "ri" records, passed as a string, together with the device records.
            // uploadPending(true) marks this as a batch post, so the callbacks update the counters
            // and chain the next batch.
            pendingReports.addAll(reportStore.takeReports(String.valueOf(ri)));
            pendingDeviceInfos = new ArrayList<>();
            pendingDeviceInfos.addAll(reportStore.takeDeviceRecords());

            uploadPending(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trimCache() {
        try {
            // When the store exceeds cacheLimit, 10% of the limit is taken and dropped, for
            // example 1000 of a 10000 limit. cachedCount is then synced to the trimmed count.
            if (reportStore.exceedsLimit(cacheLimit)) {
                int cr = (int) (cacheLimit * 0.1);
                reportStore.takeReports(String.valueOf(cr));
                reportStore.setCachedCount(reportStore.getTrimmedCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
