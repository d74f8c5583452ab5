/*
 * Declares what a download service front end offers: querying, pausing and removing tasks by
 * integer id, starting tasks, controlling foreground mode, and starting, stopping and checking the
 * connection to the backing service.
 */
package app.download;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

public interface DownloadServiceApi {

    boolean isTaskRunning(int id);

    byte getStatus(int id);

    boolean pause(int id);

    void pauseAll();

    long getSoFarBytes(int id);

    long getTotalBytes(int id);

    boolean isIdle();

    void shutdown();

    boolean isForeground();

    void startForeground(int id, Notification notification);

    void setForeground(boolean isForeground);

    /**
     * Returns whether the start request was accepted; the proxy in this package returns true
     * whenever it is connected.
     */
    boolean startTask(String url, String path, boolean isDirectory, int totalTimes, int intervalMillis, int wifiRequired, boolean force, FileDownloadHeader headers, boolean needWifi);

    boolean removeTask(int id);

    boolean isFileDownloaded(String path, String filename);

    void startService(Context context, Runnable task);

    void startService(Context context);

    void stopService(Context context);

    boolean isConnected();
}
