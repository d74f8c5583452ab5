package app.download;

import app.download.core.ConnectionMessage;
import app.download.core.ConnectionStateMessage;
import app.download.core.StatusListener;

public abstract class ConnectionStatusListener extends StatusListener {

    public ConnectionStateMessage.ConnectionState connectionState;

    @Override
    public boolean onConnectionChanged(ConnectionMessage Connection_msg) {
        if (Connection_msg instanceof ConnectionStateMessage) {
            connectionState = ((ConnectionStateMessage) Connection_msg).getConnectionState();
            if (connectionState == ConnectionStateMessage.ConnectionState.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }
        // Always false, whatever the message.
        return false;
    }

    public ConnectionStateMessage.ConnectionState getConnectionState() {
        return connectionState;
    }

    public abstract void onConnected();

    public abstract void onDisconnected();
}
