// Stand-in for a ShanYan one-key login SDK internal that turns radios on for a pre-fetch: not done here.
package util;

import android.content.Context;

public class WifiHelper {
    private static final WifiHelper INSTANCE = new WifiHelper();

    public static WifiHelper getInstance() {
        return INSTANCE;
    }

    public void open(Context context) {
    }
}
