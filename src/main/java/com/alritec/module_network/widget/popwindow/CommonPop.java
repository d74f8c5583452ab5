package com.alritec.module_network.widget.popwindow;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short message popup over the current screen (TimedPopupHelper closes it after two seconds).
 */
public class CommonPop {
    private final String text;
    private Toast toast;

    public CommonPop(String text) {
        this.text = text;
    }

    public void show() {
        toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    public boolean isShowing() {
        return toast != null;
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
