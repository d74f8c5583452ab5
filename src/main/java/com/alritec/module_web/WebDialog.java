package com.alritec.module_web;

import android.view.View;

import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.module_web.fragment.WebDialogFg;

/**
 * A web page (a banner's link) in a bottom sheet over the current screen: the sheet holds a
 * WebDialogFg on the url, which opens it in full or closes the sheet.
 */
public class WebDialog extends BaseBottomDialog {
    private final String url;

    public WebDialog(String url) {
        this.url = url;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.web_dialog;
    }

    @Override
    public void bindView(View v) {
        getChildFragmentManager().beginTransaction().replace(R.id.flWeb, WebDialogFg.newInstance(url)).commit();
    }
}
