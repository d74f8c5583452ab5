// Stand-in for YImagePicker's RedBookItemView (not served): the grid cell of the "red book" style, on a black ground.
package com.ypx.imagepicker.views.redbook;

import android.content.Context;
import android.graphics.Color;

import com.ypx.imagepicker.views.base.PickerItemView;

public class RedBookItemView extends PickerItemView {
    public RedBookItemView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
