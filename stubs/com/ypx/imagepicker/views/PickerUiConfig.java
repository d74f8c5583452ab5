// Stand-in for YImagePicker's PickerUiConfig (not served): the picker's colours, status bar, folder list placement and view provider.
package com.ypx.imagepicker.views;

import android.graphics.Color;

import java.io.Serializable;

public class PickerUiConfig implements Serializable {
    private int themeColor = Color.parseColor("#09C768");
    private boolean showStatusBar = true;
    private int statusBarColor = Color.BLACK;
    private int pickerBackgroundColor = Color.BLACK;
    private int singleCropBackgroundColor = Color.BLACK;
    private int previewBackgroundColor = Color.BLACK;
    private int titleBarBackgroundColor = Color.DKGRAY;
    private int folderListOpenDirection;
    private int folderListOpenMaxMargin;
    private PickerUiProvider pickerUiProvider = new PickerUiProvider();

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public int getPickerBackgroundColor() {
        return pickerBackgroundColor;
    }

    public void setPickerBackgroundColor(int pickerBackgroundColor) {
        this.pickerBackgroundColor = pickerBackgroundColor;
    }

    public void setSingleCropBackgroundColor(int singleCropBackgroundColor) {
        this.singleCropBackgroundColor = singleCropBackgroundColor;
    }

    public void setPreviewBackgroundColor(int previewBackgroundColor) {
        this.previewBackgroundColor = previewBackgroundColor;
    }

    public int getTitleBarBackgroundColor() {
        return titleBarBackgroundColor;
    }

    public void setTitleBarBackgroundColor(int titleBarBackgroundColor) {
        this.titleBarBackgroundColor = titleBarBackgroundColor;
    }

    /** Where the folder list opens from: 1 top, 2 bottom. */
    public void setFolderListOpenDirection(int folderListOpenDirection) {
        this.folderListOpenDirection = folderListOpenDirection;
    }

    /** Gap left between the opened folder list and the screen edge, px. */
    public void setFolderListOpenMaxMargin(int folderListOpenMaxMargin) {
        this.folderListOpenMaxMargin = folderListOpenMaxMargin;
    }

    public PickerUiProvider getPickerUiProvider() {
        return pickerUiProvider;
    }

    public void setPickerUiProvider(PickerUiProvider pickerUiProvider) {
        this.pickerUiProvider = pickerUiProvider;
    }
}
