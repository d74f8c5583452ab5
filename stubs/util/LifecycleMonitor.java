// Stand-in for a ShanYan one-key login SDK internal: tells its listeners when an activity comes to the front.
package util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleMonitor {
    private static final LifecycleMonitor INSTANCE = new LifecycleMonitor();

    private final List<ActivityStateListener> listeners = new ArrayList<>();
    private boolean registered;

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    /** Hooks the application's activity callbacks, once. */
    public synchronized void registerListener(Application application, ActivityStateListener listener) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                List<ActivityStateListener> copy;
                synchronized (LifecycleMonitor.this) {
                    copy = new ArrayList<>(listeners);
                }
                for (ActivityStateListener l : copy) {
                    l.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public synchronized void addListener(Application application, ActivityStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public interface ActivityStateListener {
        void onActivityResumed(Activity activity);
    }
}
