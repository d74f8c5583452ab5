package appprovider;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Holds the running Application; until one is set it is taken from utilcode's Utils.getApp().
 */
public enum AppHolder {
    INSTANCE;

    private Application app;

    public void setApp(Application app) {
        this.app = app;
    }

    public Application getApp() {
        if (app == null) {
            app = Utils.getApp();
        }
        return app;
    }
}
