// Stand-in for a ShanYan one-key login SDK internal: the cache of link reports waiting for upload, kept in memory.
package store;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.prelogin.DeviceRecord;
import app.prelogin.PreLoginInfo;

public class ReportStore {
    private final List<PreLoginInfo> reports = new ArrayList<>();
    private final List<DeviceRecord> devices = new ArrayList<>();
    private int cachedCount;

    public ReportStore(Context context) {
    }

    public synchronized void saveDeviceRecord(DeviceRecord record) {
        devices.add(record);
    }

    public synchronized void saveReport(PreLoginInfo report, boolean batched) {
        reports.add(report);
        cachedCount = reports.size();
    }

    public synchronized int getCachedCount() {
        return cachedCount;
    }

    public synchronized void setCachedCount(int count) {
        cachedCount = count;
    }

    /** The number of reports still cached. */
    public synchronized int getTrimmedCount() {
        return reports.size();
    }

    /** Removes and returns up to limit of the oldest reports. */
    public synchronized List<PreLoginInfo> takeReports(String limit) {
        int n = Math.min(reports.size(), Integer.parseInt(limit));
        List<PreLoginInfo> taken = new ArrayList<>(reports.subList(0, n));
        reports.subList(0, n).clear();
        return taken;
    }

    public synchronized List<DeviceRecord> takeDeviceRecords() {
        List<DeviceRecord> taken = new ArrayList<>(devices);
        devices.clear();
        return taken;
    }

    public synchronized boolean exceedsLimit(long limit) {
        return reports.size() > limit;
    }
}
