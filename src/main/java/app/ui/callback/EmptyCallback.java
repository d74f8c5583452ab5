/*
 * LoadSir state that shows the base empty layout.
 */
package app.ui.callback;

import android.content.Context;
import android.view.View;

import com.alritec.module_base.R;
import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.base_layout_empty;
    }

    /**
     * Returning false leaves the tap unconsumed, so LoadSir passes it on to the reload listener.
     */
    @Override
    public boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
