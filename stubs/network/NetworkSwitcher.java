// Stand-in for a ShanYan one-key login SDK internal that routes requests over mobile data: no carrier network here, so it routes nothing.
package network;

import android.content.Context;

public class NetworkSwitcher {
    private static final NetworkSwitcher INSTANCE = new NetworkSwitcher();

    public static NetworkSwitcher getInstance() {
        return INSTANCE;
    }

    public void bindNetwork(Context context) {
    }

    public void switchNetwork(Context context) {
    }

    public void reset() {
    }
}
