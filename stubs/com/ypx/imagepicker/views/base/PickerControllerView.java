// Stand-in for YImagePicker's PickerControllerView (not served): a bar of the picker (title or bottom bar) that the picker fills with its controls.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public class PickerControllerView extends FrameLayout {
    public PickerControllerView(Context context) {
        super(context);
    }
}
