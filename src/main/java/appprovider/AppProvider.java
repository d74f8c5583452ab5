/*
 * Lazily created process-wide holder for the Application, seeded either explicitly through init or
 * from AppContext on the first getInstance call.
 */
package appprovider;

import android.annotation.SuppressLint;
import android.app.Application;

public class AppProvider {
    public static final String TAG = "AppProvider";

    @SuppressLint("StaticFieldLeak")
    public Application application;
    public static AppProvider instance;

    public AppProvider(Application application) {
        this.application = application;
    }

    public static AppProvider getInstance() {
        if (instance == null) {
            instance = new AppProvider(AppContext.getApplication());
        }
        return instance;
    }

    /**
     * Does nothing once an instance exists, so calling it after getInstance keeps the application
     * taken from AppContext.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new AppProvider(application);
        }
    }


    public Application getApplication() {
        return application;
    }
}
