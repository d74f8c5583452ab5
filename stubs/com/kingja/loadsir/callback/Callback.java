// Stand-in for LoadSir's Callback (not served): one load state (loading, empty, error...) with its own layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    /** Called once the state's view is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called when the state's view is taken away. */
    public void onDetach() {
    }

    /** Whether the content stays visible beneath this state's view. */
    public boolean getSuccessVisible() {
        return false;
    }

    /** Returning true consumes a tap on the state's view; false lets the reload listener run. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public final View createView(Context context, final OnReloadListener reloadListener) {
        final View view = View.inflate(context, onCreateView(), null);
        view.setOnClickListener(v -> {
            if (!onReloadEvent(v.getContext(), v) && reloadListener != null) reloadListener.onReload(v);
        });
        return view;
    }
}
