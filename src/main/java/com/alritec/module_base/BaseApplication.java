package com.alritec.module_base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import appprovider.AppHolder;

/**
 * The application class of the app's modules: code that has no Context at hand reaches the running
 * application through getInstance() or getContext().
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /** Set by MainActivity once the main screen has been reached. */
    public static boolean mainLaunched;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppHolder.INSTANCE.setApp(this);
        // utilcode's own provider starts it on a device; this manifest does not merge the library's.
        Utils.init(this);
    }
}
