package com.alritec.module_web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritec.module_base.base_dialog.BaseBottomDialog;

/**
 * A web page (a banner's link) in a bottom sheet over the current screen; close dismisses it.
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
        WebView webView = v.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        v.findViewById(R.id.tvClose).setOnClickListener(view -> dismiss());
    }
}
