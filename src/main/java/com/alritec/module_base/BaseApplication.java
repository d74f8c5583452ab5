package com.alritec.module_base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import app.chatroom2.ActivityStack;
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
        // ActivityStack.getTopActivity() is where code without an activity at hand shows its dialogs.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.pushActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
