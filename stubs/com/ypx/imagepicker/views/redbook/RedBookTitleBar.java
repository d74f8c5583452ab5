// Stand-in for YImagePicker's RedBookTitleBar (not served): the title bar of the "red book" style, on a black ground.
package com.ypx.imagepicker.views.redbook;

import android.content.Context;
import android.graphics.Color;

import com.ypx.imagepicker.views.base.PickerControllerView;

public class RedBookTitleBar extends PickerControllerView {
    public RedBookTitleBar(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
