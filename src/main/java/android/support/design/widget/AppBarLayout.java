/*
 * Keeps the old support-library AppBarLayout type usable on top of the material AppBarLayout,
 * adapting its offset listener.
 */
package android.support.design.widget;

import android.content.Context;

/** Shim for refresh-layout-kernel 2.0.5 (built against the support library): forwards to androidx. */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Each call wraps the old listener in a new material listener, which passes this shim instead
     * of the bar argument.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (bar, offset) -> listener.onOffsetChanged(this, offset));
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
