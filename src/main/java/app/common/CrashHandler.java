/*
 * Sends uncaught exceptions from the main thread and from other threads to one registered
 * CrashListener. install creates the singleton lazily and stores the listener, and setCrashHandler
 * hooks both paths. Each hook reads the listener field only when an exception arrives, so the
 * listener stored last is the one called.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

/**
 *
 * 捕获主线程及其他线程的未捕获异常，并转交给注册的监听器处理
 *
 */

public class CrashHandler{


    public static CrashHandler instance;

    public interface CrashListener {
        public void uncaughtException(Thread thread, Throwable ex);
    }

    public CrashListener crashHandler;

    public static CrashListener getCrashHandler(CrashHandler handler) {
        return handler.crashHandler;
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public static void install(CrashListener handler) {
        getInstance().setCrashHandler(handler);
    }

    public final void setCrashHandler(CrashListener handler) {
        crashHandler = handler;
        //注册捕获异常的处理
        Handler handler1 = new Handler(Looper.getMainLooper());
        handler1.post(new Runnable() {
            @Override
            public void run() {
                // Running Looper.loop again inside try/catch keeps the main thread handling
                // messages after one throws. The throwable is reported with the main thread as its
                // source, and the loop then restarts instead of the thread ending.
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        // With no listener set, the throwable is dropped and the main loop
                        // resumes.
                        if (getCrashHandler(CrashHandler.this) != null) {
                            getCrashHandler(CrashHandler.this).uncaughtException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });
        // Replaces the process-wide default handler, so exceptions on other threads reach the
        // listener. No previously installed handler is called.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable ex) {
                if (getCrashHandler(CrashHandler.this) != null) {
                    getCrashHandler(CrashHandler.this).uncaughtException(t, ex);
                }
            }
        });
    }
}
