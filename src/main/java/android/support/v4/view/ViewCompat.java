package android.support.v4.view;

import android.view.View;

/** Shim for refresh-layout-kernel 2.0.5 (built against the support library): forwards to androidx. */
public final class ViewCompat {
    private ViewCompat() {}

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
