/*
 * LoadSir state that shows the base loading layout.
 */
package app.ui.callback;

import android.content.Context;
import android.view.View;

import com.alritec.module_base.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
    }

    @Override
    public int onCreateView() {
        return R.layout.base_layout_loading;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returning true keeps the page's success view visible while this loading layout is shown.
     */
    @Override
    public boolean getSuccessVisible() {
        return true;
    }

    /**
     * Returning true consumes taps on the loading layout, so they never reach the reload listener.
     */
    @Override
    public boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
