// Stand-in for FloatingView's FloatingView (not served): keeps one FloatingMagnetView and adds it to / removes it from the attached activity's content.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView view;
    private FrameLayout container;
    private int layoutId;
    private ViewGroup.LayoutParams layoutParams;
    private MagnetViewListener listener;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView customView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Builds the view from the custom layout and shows it in the attached activity, if any. */
    public FloatingView add() {
        if (view == null) {
            Context context = container != null ? container.getContext() : currentApplication();
            view = new FloatingMagnetView(context);
            // With no custom layout, this stub leaves the floating view empty, whereas the library
            // fills it with its default floating icon layout.
            if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, view, true);
            view.setMagnetViewListener(listener);
            if (layoutParams != null) view.setLayoutParams(layoutParams);
        }
        addToContainer();
        return this;
    }

    public FloatingView remove() {
        if (view != null) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            if (listener != null) listener.onRemove(view);
            view = null;
        }
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        layoutParams = params;
        if (view != null) view.setLayoutParams(params);
        return this;
    }

    public FloatingView listener(MagnetViewListener magnetViewListener) {
        listener = magnetViewListener;
        if (view != null) view.setMagnetViewListener(magnetViewListener);
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    /** Shows the view (when added) in this activity's content. */
    public FloatingView attach(Activity activity) {
        container = activity.findViewById(android.R.id.content);
        addToContainer();
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (view != null && view.getParent() == content) content.removeView(view);
        if (container == content) container = null;
        return this;
    }

    private void addToContainer() {
        if (view == null || container == null || view.getParent() == container) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        if (layoutParams != null) container.addView(view, layoutParams);
        else container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to build the floating view with", e);
        }
    }
}
