package com.garsarex.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.config2.ApiUrls;
import backend.Backend;

/**
 * Start runner (run with -Dtest=StartRunner): the host's part only. Starts the backend stand-in,
 * points the app at it, launches the manifest's launcher activity, follows the activities the app
 * starts, then prints the screen reached and its texts and saves target/start-screen.png.
 * -Dstart.steps="click:tvAgree;type:et_phone=13800000000;..." plays the user's taps in order (see act).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private static final int ROUNDS = 20;

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            ApiUrls.BASE_URL = backend.url();
            System.setProperty("app.api.baseUrl", backend.url());
            Application app = RuntimeEnvironment.getApplication();
            // the device's user has allowed notifications, so the system does not ask (API 33 and up)
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = follow(app, intent, null);
            String steps = System.getProperty("start.steps", "");
            for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
                System.out.println("step: " + step);
                act(app, activity, step, backend);
                activity = follow(app, settle(app), activity);
            }
            System.out.println("reached: " + (activity == null ? "nothing" : activity.getClass().getName()));
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            Dialog dialog = showingDialog(activity);
            View top = dialog != null ? dialog.getWindow().getDecorView() : null;
            if (top != null) {
                System.out.println("dialog:");
                printTexts(top);
            }
            screenshot(root, top, new File("target/start-screen.png"));
        } finally {
            backend.stop();
        }
    }

    /** Creates each activity that the app starts, as the system would, and returns the last one. */
    private static Activity follow(Application app, Intent intent, Activity activity) throws Exception {
        for (int i = 0; i < ROUNDS && intent != null; i++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + screen.getName());
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = settle(app);
        }
        return activity;
    }

    /**
     * One user step on the showing dialog, else the screen (ids of the app, else of android): click:id, type:id=text, back, or
     * sms:id=mobile (types the code that the backend sent to that number, as read from the SMS).
     */
    private static void act(Application app, Activity activity, String step, Backend backend) {
        String[] parts = step.split(":", 2);
        if (parts[0].equals("back")) {
            activity.onBackPressed();
            return;
        }
        String[] arg = parts[1].split("=", 2);
        Dialog dialog = showingDialog(activity);
        View top = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        int id = app.getResources().getIdentifier(arg[0], "id", app.getPackageName());
        View view = top.findViewById(id != 0 ? id : app.getResources().getIdentifier(arg[0], "id", "android"));
        if (view == null) throw new IllegalArgumentException("no view " + arg[0] + " on screen");
        if (parts[0].equals("click")) view.performClick();
        else if (parts[0].equals("type")) ((TextView) view).setText(arg[1]);
        else if (parts[0].equals("sms")) ((TextView) view).setText(backend.state.sentCode(arg[1]));
        else throw new IllegalArgumentException("unknown step " + step);
    }

    /** The latest dialog if it shows over this screen (a dialog left open under a newer screen does not). */
    private static Dialog showingDialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean over = dialog != null && dialog.isShowing()
                && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == activity);
        return over ? dialog : null;
    }

    /** Lets the main looper, the device's clock and the app's background requests run until an activity is started. */
    private static Intent settle(Application app) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the screen, and a showing dialog centred over it, into a PNG. */
    private static void screenshot(View view, View top, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (top != null) {
            canvas.drawColor(0x80000000);
            canvas.translate((view.getWidth() - top.getWidth()) / 2f, (view.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
