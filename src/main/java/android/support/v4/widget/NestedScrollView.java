package android.support.v4.widget;

import android.content.Context;

/** Shim for refresh-layout-kernel 2.0.5 (built against the support library): forwards to androidx. */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
