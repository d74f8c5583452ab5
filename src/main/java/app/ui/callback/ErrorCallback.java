/*
 * LoadSir state that shows the base error layout, keeping the default reload handling.
 */
package app.ui.callback;

import com.alritec.module_base.R;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.base_layout_error;
    }
}
