package com.alritec.module_web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alritec.module_base.base_ac.BaseAc;

/**
 * The in-app web page (RouterNavigator.openWeb and its variants): a title bar with the title extra
 * over a WebView that loads the webUrl extra; isShowToolbar false hides the title bar.
 */
@Route(path = "/module_web/Web")
public class WebAc extends BaseAc {
    @Autowired
    public String webUrl;
    @Autowired
    public String title;
    @Autowired
    public boolean isShowToolbar = true;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.ac_web;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        findViewById(R.id.llToolBar).setVisibility(isShowToolbar ? View.VISIBLE : View.GONE);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webUrl);
    }
}
