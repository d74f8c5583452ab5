package android.support.design.widget;

import android.content.Context;

/** Shim for refresh-layout-kernel 2.0.5 (built against the support library): forwards to androidx. */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
