/*
 * Restyles the picker UI with a dark folder list and red indicator, plus red-book item and title
 * views.
 */
package app.picker.style;

import android.content.Context;
import android.graphics.Color;

import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.redbook.RedBookItemView;
import com.ypx.imagepicker.views.redbook.RedBookTitleBar;
import com.ypx.imagepicker.views.wx.WXFolderItemView;

import com.ypx.imagepicker.views.PickerUiProvider;

public class RedBookPickerStyle extends PickerUiProvider {

    @Override
    public PickerFolderItemView getFolderItemView(Context context) {
        // The parent's folder view is cast to WXFolderItemView so its colour setters can be used.
        WXFolderItemView folder = (WXFolderItemView) super.getFolderItemView(context);
        folder.setIndicatorColor(Color.RED);
        folder.setBackgroundColor(Color.BLACK);
        folder.setNameTextColor(Color.WHITE);
        // #50F5f5f5 is an ARGB value: light grey at alpha 0x50, about 31% opaque.
        folder.setCountTextColor(Color.parseColor("#50F5f5f5"));
        folder.setDividerColor(Color.parseColor("#50F5f5f5"));

        return folder;
    }

    @Override
    public PickerItemView getItemView(Context context) {
        // Each call makes a new item view.
        return new RedBookItemView(context);
    }

    @Override
    public PickerControllerView getTitleBar(Context context) {
        return new RedBookTitleBar(context);
    }

    @Override
    public PickerControllerView getBottomBar(Context context) {
        // Returns null in place of a bottom bar view.
        return null;
    }
}
