// Stand-in for YImagePicker's PickerFolderItemView (not served): a row of the picker's folder list, with the folder's name and count.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.LinearLayout;

public class PickerFolderItemView extends LinearLayout {
    public PickerFolderItemView(Context context) {
        super(context);
    }
}
