/*
 * Static toast helpers in which every public method leads to one private show. The short variants
 * differ only by name, and showLongToast uses LENGTH_LONG.
 */
package toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import appprovider.AppContext;

/**
 * Shows short (or long) toasts; without a context the application is used.
 */
public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence text, int duration) {
        // Null or empty text shows nothing instead of an empty toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is used even when a context is given, so the toast does not hold
        // an Activity. A null context falls back to AppContext's application.
        Context ctx = context != null ? context.getApplicationContext() : AppContext.getApplication();
        Toast.makeText(ctx, text, duration).show();
    }
}
