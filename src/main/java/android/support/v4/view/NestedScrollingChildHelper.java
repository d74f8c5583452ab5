package android.support.v4.view;

import android.view.View;

/** Shim for refresh-layout-kernel 2.0.5 (built against the support library): forwards to androidx. */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
