/*
 * Contract for a single download task: chainable setters configure where and how a file is
 * downloaded and how progress is reported, then start runs it and the status, byte-count and error
 * getters report its state. Nested interfaces cover a controller that drives lifecycle
 * notifications and releases the task, an id source, attach callbacks and pending, running and
 * finished events. Only signatures appear here, so every rule beyond the types lies with
 * implementations.
 */
package app.download;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.ITaskHunter;

public interface DownloadTask {

    /**
     * Lifecycle side of a task, with notify methods for pause, completion, start and failure, a
     * status message handler, and release.
     */
    interface TaskController {
        void notifyPaused();

        void notifyCompleted();

        void notifyStart();

        void notifyFailed();

        ITaskHunter.IMessageHandler getStatusHolder();

        boolean hasCallback(FileDownloadListener listener);

        void release();

        boolean isAvailable();

        boolean hasPendingWork(int count);

        Object getKeyObject();

        boolean isPendingAsync();

        boolean isDownloading();

        int getProgressIndex();

        void setState(int state);

        DownloadTask getSelf();
    }

    interface TaskIdProvider {
        int getTaskId();
    }

    public interface TaskAttachCallback {
        void onTaskAttached(DownloadTask task);
    }

    public interface TaskEventListener {
        void onPending();

        void onRunning();

        void onFinished();
    }

    /**
     * Interface fields are implicitly public static final, so this is a shared constant for all
     * implementations.
     */
    int DEFAULT_LIMIT = 10;

    /**
     * Setters return a DownloadTask so configuration calls can be chained.
     */
    DownloadTask setCallback(FileDownloadListener listener);

    DownloadTask setPath(String path);

    DownloadTask setPath(String path, boolean pathAsDirectory);

    DownloadTask setPathWithName(String fileName, String folderPath);

    DownloadTask setPriority(int priority);

    DownloadTask setForceReDownload(boolean forceReDownload);

    DownloadTask setSyncCallback(boolean notifySynchronous);

    DownloadTask setAutoRetryTimes(int times);

    DownloadTask setCallbackProgressMinInterval(int minInterval);

    DownloadTask setTag(Object tag);

    DownloadTask setTag(int key, Object tag);

    DownloadTask ignoreCallbackProgress();

    int getId();

    int start();

    boolean isRunning();

    boolean cancel();

    boolean pause();

    boolean isPaused();

    boolean isEnqueued();

    boolean isIdle();

    boolean isFinished();

    boolean isLargeFile();

    boolean hasListener(TaskAttachCallback attachCallback);

    boolean isAttached();

    boolean isForceReDownload();

    /**
     * Status is a byte code whose values are defined by implementations.
     */
    byte getStatus();

    Throwable getErrorCause();

    /**
     * The int getter cannot hold sizes past Integer.MAX_VALUE; getLargeTotalBytes returns a long.
     */
    int getTotalBytes();

    long getLargeTotalBytes();

    /**
     * The same int limit applies here; getLargeSoFarBytes gives the long count.
     */
    int getSoFarBytes();

    long getLargeSoFarBytes();

    String getPath();

    boolean isPathAsDirectory();

    TaskIdProvider getIdProvider();

    String getFilename();

    String getTargetFilePath();

    int getRetryTimes();

    String getUrl();

    boolean isCached();

    Object getTag(int key);

    int getCallbackProgressTimes();

    int getCallbackProgressMinInterval();

    String getMimeType();

    Object getTag();

    boolean isSyncCallback();

    int getAutoRetryTimes();

    int getRetryDelay();

    boolean isUsingWifi();

    int getMaxNetworkThreads();

    FileDownloadListener getListener();

    int getErrorCode();

    Throwable getException();

    DownloadTask setPathAsDirectory(boolean pathAsDirectory);

    DownloadTask setMimeType(String mimeType);

    DownloadTask setListener(TaskAttachCallback listener);

    DownloadTask setFinishListener(TaskAttachCallback listener);

    DownloadTask setCallbackProgressTimes(int callbackProgressTimes);

    DownloadTask setFilename(String filename);

    int getTaskIndex();

    int getRetryTimesLeft();
}
