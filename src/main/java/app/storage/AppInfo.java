package app.storage;

import app.channel.ChannelHelper;
import appprovider.AppContext;

/**
 * The app's display name, taken from the application label.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String appName = ChannelHelper.getAppName(AppContext.getApplication());
}
