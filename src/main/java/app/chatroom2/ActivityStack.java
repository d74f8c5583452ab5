/*
 * Keeps one process-wide static stack of activities in push order and finishes them one at a time,
 * by class, all at once, or all but one class; exitApp also ends the process. Entries leave the
 * stack through removeActivity, finishActivity, finishTopActivity or finishAllActivities. The top
 * is the last entry pushed.
 */
package app.chatroom2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity的栈管理
 */
public class ActivityStack {
    public static Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * Pops before finishing, so the entry leaves the stack whatever finish does. An empty stack
     * makes pop throw EmptyStackException.
     */
    public static void finishTopActivity() {
        Activity activity = activityStack.pop();
        activity.finish();
    }

    //关闭activity
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing is only dropped from the stack, not finished
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static Activity getTopActivity() {
        // lastElement throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    public static void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public static void finishAllActivities() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public static void finishActivityByClass(Class<?> cls) {
        try {
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    // finishAffinity closes this activity and the ones beneath it in its task. The
                    // matching entries are not removed from the stack here.
                    ActivityCompat.finishAffinity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishAllExcept(Class<?> cls) {
        // 遍历副本，finishActivity 会从栈中移除元素
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static Activity getPreviousActivity() {
        try {
            // Example: with three entries the index is 1, the entry under the top. With fewer than
            // two entries the index is out of range, the exception is caught and null is returned.
            return activityStack.elementAt(activityStack.size() - 2);
        } catch (Exception e) {
            return null;
        }
    }

    public static void exitApp(Context context) {
        try {
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission. If it
            // throws, the catch runs and System.exit is never reached.
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
