package android.support.v4.view;

import android.content.Context;

/** Shim for refresh-layout-kernel 2.0.5 (built against the support library): forwards to androidx. */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
