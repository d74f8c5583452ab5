package app.common;

/**
 * Runs work on the main thread or in the background through utilcode's ThreadUtils.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void post(Runnable runnable) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThreadDelayed(runnable, delayMillis);
    }

    /** Runs the task's doInBackground on the IO pool and its result callbacks on the main thread. */
    public static <T> void execute(Task<T> task) {
        com.blankj.utilcode.util.ThreadUtils.executeByIo(task);
    }

    public abstract static class Task<T> extends com.blankj.utilcode.util.ThreadUtils.Task<T> {
    }
}
