package android.support.v4.view;

import android.view.ViewGroup;

/** Shim for refresh-layout-kernel 2.0.5 (built against the support library): forwards to androidx. */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
