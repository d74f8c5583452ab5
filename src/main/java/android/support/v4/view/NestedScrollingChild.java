package android.support.v4.view;

/** Shim for refresh-layout-kernel 2.0.5 (built against the support library): forwards to androidx. */
public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
