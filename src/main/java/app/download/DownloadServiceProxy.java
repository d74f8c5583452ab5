/*
 * Forwards download queries and commands to a shared service handler, and falls back to a
 * not-connected helper until that handler attaches. startService can queue a Runnable in
 * pendingTasks and then launches the service, in foreground mode when the library reports that it
 * is needed. onConnected stores the handler, runs the queued tasks and publishes a connected
 * event. onDisconnected and stopService drop the handler.
 */
package app.download;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.liulishuo.filedownloader.FileDownloadEventPool;
import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FDServiceSharedHandler;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.DownloadServiceNotConnectedHelper;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Routes each DownloadServiceApi call to the bound FDServiceSharedHandler once connected, and to
 * DownloadServiceNotConnectedHelper otherwise. A non-null service is the only test of being connected.
 */
public class DownloadServiceProxy implements DownloadServiceApi, FDServiceSharedHandler.FileDownloadServiceSharedConnection {
    /**
     * Used to build the start and stop intents and to tag the connection events.
     */
    public static final Class<?> serviceClass = FileDownloadService.SharedMainProcessService.class;
    /**
     * Set by onConnected and cleared by onDisconnected and stopService; each forwarding method
     * checks it through isConnected before using it.
     */
    public FDServiceSharedHandler service;
    /**
     * Work waiting for the connection; startService adds a task only if an equal one is not
     * already queued, and onConnected runs and empties the list.
     */
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Holds the mode chosen by the last startService call; setForeground resets it only on its
     * connected branch.
     */
    public boolean isForeground = false;

    @Override
    public boolean isTaskRunning(int id) {
        // Running means any in-progress status (pending, started, connected, progress, retry...).
        return FileDownloadStatus.isIng(getStatus(id));
    }

    /**
     * The connection is checked again on every call, so a handler that attaches or drops between
     * calls takes effect at once.
     */
    @Override
    public byte getStatus(int id) {
        return !isConnected() ? DownloadServiceNotConnectedHelper.getStatus(id) : service.getStatus(id);
    }

    @Override
    public boolean pause(int id) {
        return !isConnected() ? DownloadServiceNotConnectedHelper.pause(id) : service.pause(id);
    }

    @Override
    public void pauseAll() {
        if (!isConnected()) {
            DownloadServiceNotConnectedHelper.pauseAllTasks();
        } else {
            service.pauseAllTasks();
        }
    }

    @Override
    public long getSoFarBytes(int id) {
        return !isConnected() ? DownloadServiceNotConnectedHelper.getSofar(id) : service.getSofar(id);
    }

    @Override
    public long getTotalBytes(int id) {
        return !isConnected() ? DownloadServiceNotConnectedHelper.getTotal(id) : service.getTotal(id);
    }

    @Override
    public boolean isIdle() {
        return !isConnected() ? DownloadServiceNotConnectedHelper.isIdle() : service.isIdle();
    }

    @Override
    public void shutdown() {
        if (!isConnected()) {
            DownloadServiceNotConnectedHelper.clearAllTaskData();
        } else {
            service.clearAllTaskData();
        }
    }

    @Override
    public boolean isForeground() {
        return isForeground;
    }

    @Override
    public void startForeground(int id, Notification notification) {
        if (!isConnected()) {
            DownloadServiceNotConnectedHelper.startForeground(id, notification);
        } else {
            service.startForeground(id, notification);
        }
    }

    @Override
    public void setForeground(boolean isForeground) {
        if (!isConnected()) {
            DownloadServiceNotConnectedHelper.stopForeground(isForeground);
        } else {
            service.stopForeground(isForeground);
            // The disconnected branch leaves this flag unchanged.
            this.isForeground = false;
        }
    }

    @Override
    public boolean startTask(String url, String path, boolean isDirectory, int totalTimes, int intervalMillis, int wifiRequired, boolean force, FileDownloadHeader headers, boolean needWifi) {
        if (!isConnected()) {
            // Only url, path and isDirectory reach the helper; the retry, wifi, force and header
            // settings are passed only to a connected service.
            return DownloadServiceNotConnectedHelper.start(url, path, isDirectory);
        } else {
            service.start(url, path, isDirectory, totalTimes, intervalMillis, wifiRequired, force, headers, needWifi);
            // The handler's start returns nothing, so a connected call always reports true.
            return true;
        }
    }

    @Override
    public boolean removeTask(int id) {
        return !isConnected() ? DownloadServiceNotConnectedHelper.clearTaskData(id) : service.clearTaskData(id);
    }

    @Override
    public boolean isFileDownloaded(String path, String filename) {
        // FileDownloader writes to a temp file and renames it on completion, so the target file
        // exists only once its download has finished.
        return new File(path, filename).exists();
    }

    @Override
    public void startService(Context context, Runnable task) {
        if (task != null && !this.pendingTasks.contains(task)) {
            this.pendingTasks.add(task);
        }
        Intent intent = new Intent(context, serviceClass);
        // The flag is recorded before the service starts, so isForeground() reports the chosen
        // mode even before a connection exists.
        this.isForeground = FileDownloadUtils.needMakeServiceForeground(context);
        intent.putExtra("is_foreground", this.isForeground);
        if (this.isForeground) {
            if (FileDownloadLog.NEED_LOG) {
                FileDownloadLog.d(this, "start foreground service");
            }
            // Context.startForegroundService exists only from API level 26.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            }
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void startService(Context context) {
        startService(context, null);
    }

    @Override
    public void stopService(Context context) {
        context.stopService(new Intent(context, serviceClass));
        // Dropping the handler here sends later calls to the not-connected helper straight away,
        // without waiting for onDisconnected.
        this.service = null;
    }

    @Override
    public boolean isConnected() {
        return this.service != null;
    }

    @Override
    public void onConnected(FDServiceSharedHandler service) {
        this.service = service;
        // Iterates over a copy and clears the list first, so a task that calls startService again
        // adds to the fresh list rather than changing the list being iterated.
        ArrayList<Runnable> snapshot = (ArrayList<Runnable>) this.pendingTasks.clone();
        this.pendingTasks.clear();
        for (Runnable task : snapshot) {
            task.run();
        }
        // The event is published after the queued tasks have run.
        FileDownloadEventPool.getImpl().publish(new DownloadServiceConnectChangedEvent(DownloadServiceConnectChangedEvent.ConnectStatus.connected, serviceClass));
    }

    @Override
    public void onDisconnected() {
        // Tasks queued from now on wait for the next onConnected.
        this.service = null;
        FileDownloadEventPool.getImpl().publish(new DownloadServiceConnectChangedEvent(DownloadServiceConnectChangedEvent.ConnectStatus.disconnected, serviceClass));
    }
}
