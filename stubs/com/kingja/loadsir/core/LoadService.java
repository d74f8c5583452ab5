// Stand-in for LoadSir's LoadService (not served): lays a state's view over the target's place and takes it away again.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

public class LoadService {
    private final FrameLayout layout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private Callback current;
    private View currentView;

    /** Wraps target (which must have a parent) in a frame that holds the state views. */
    public LoadService(View target, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        layout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        layout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(layout, index, params);
    }

    /**
     * This shows any callback class that has a public no-argument constructor. LoadSir itself
     * throws for a callback that was not added to its builder.
     */
    public void showCallback(Class<? extends Callback> callback) {
        clear();
        try {
            current = callback.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(callback.getName() + " needs a public no-argument constructor", e);
        }
        currentView = current.createView(layout.getContext(), onReloadListener);
        layout.addView(currentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        target.setVisibility(current.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
        current.onAttach(layout.getContext(), currentView);
    }

    public void showSuccess() {
        clear();
        target.setVisibility(View.VISIBLE);
    }

    private void clear() {
        if (current != null) {
            layout.removeView(currentView);
            current.onDetach();
            current = null;
            currentView = null;
        }
    }
}
