package appprovider;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Gives the running Application, found by utilcode's Utils.
 */
public enum AppHolder {
    INSTANCE;

    public Application getApp() {
        return Utils.getApp();
    }
}
