/*
 * Static shortcut to the Application stored in AppHolder.INSTANCE.
 */
package appprovider;

import android.app.Application;

public class AppContext {
    public static Application getApplication() {
        return AppHolder.INSTANCE.getApp();
    }
}
