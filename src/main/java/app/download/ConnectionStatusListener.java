/*
 * Turns download-service connection events into onConnected or onDisconnected calls, recording the
 * latest status for getConnectionState; other event types are ignored.
 */
package app.download;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.event.IDownloadEvent;
import com.liulishuo.filedownloader.event.IDownloadListener;

public abstract class ConnectionStatusListener extends IDownloadListener {

    /**
     * Null until the first connection event arrives.
     */
    public DownloadServiceConnectChangedEvent.ConnectStatus connectionState;

    @Override
    public boolean callback(IDownloadEvent Connection_msg) {
        if (Connection_msg instanceof DownloadServiceConnectChangedEvent) {
            connectionState = ((DownloadServiceConnectChangedEvent) Connection_msg).getStatus();
            // Any status other than connected, including a null one, counts as disconnected.
            if (connectionState == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }
        // Returns false for every event, connection or not.
        return false;
    }

    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectionState() {
        return connectionState;
    }

    public abstract void onConnected();

    public abstract void onDisconnected();
}
