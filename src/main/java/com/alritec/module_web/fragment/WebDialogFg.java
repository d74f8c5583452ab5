package com.alritec.module_web.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import butterknife.OnClick;

import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_web.R;
import com.alritec.module_web.R2;

import app.common.RouterNavigator;

/**
 * The page of a WebDialog: a WebView on the webUrl argument; tvOpen opens it as a full web page,
 * and llCancel or a tap beside the page (parent) closes the dialog.
 */
public class WebDialogFg extends BaseFg {
    private static final String ARG_URL = "webUrl";
    public WebView webView;

    public static WebDialogFg newInstance(String url) {
        WebDialogFg fg = new WebDialogFg();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_dialog_fg;
    }

    @Override
    public void initViews() {
        webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
    }

    @OnClick({R2.id.tvOpen, R2.id.llCancel, R2.id.parent})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tvOpen) {
            RouterNavigator.openWeb(getArguments().getString(ARG_URL));
        }
        ((DialogFragment) getParentFragment()).dismiss();
    }
}
