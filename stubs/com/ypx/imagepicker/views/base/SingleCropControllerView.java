// Stand-in for YImagePicker's SingleCropControllerView (not served): the controls over the picker's crop step.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public class SingleCropControllerView extends FrameLayout {
    public SingleCropControllerView(Context context) {
        super(context);
    }
}
