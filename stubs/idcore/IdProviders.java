// Stand-in for the OpenID device-id SDK's provider: this device has no OpenID service, so it is unsupported and gives empty ids.
package idcore;

import android.content.Context;

public class IdProviders {
    public boolean isSupported(Context context) {
        return false;
    }

    /** The id named GUID, OUID, AUID or DUID; empty without the service. */
    public String getId(Context context, String idName) {
        return "";
    }

    public static class Holder {
        public static final IdProviders instance = new IdProviders();
    }
}
