package android.support.v7.widget;

import android.content.Context;

/** Shim for refresh-layout-kernel 2.0.5 (built against the support library): forwards to androidx. */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
