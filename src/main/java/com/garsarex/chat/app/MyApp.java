package com.garsarex.chat.app;

import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.widget.JxRefreshFooter;
import com.alritec.module_base.widget.JxSmartRefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.FirstOpenPrefs;

/**
 * The app's Application. The SDKs start only once the privacy terms are agreed to: on the first
 * open SplashAc starts them when the user agrees, on later opens they start here.
 */
public class MyApp extends BaseApplication {
    private static boolean agreedToTerms;

    static {
        // Every pull to refresh and load-more shows the project's loader, which ends them when the list finishes them.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new JxSmartRefreshLayout(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new JxRefreshFooter(context));
    }

    public static void setAgreedToTerms(boolean agreed) {
        agreedToTerms = agreed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!FirstOpenPrefs.isFirstOpen()) {
            agreedToTerms = true;
            AppSdkInitializer.getInstance().initSdks(this);
        }
    }
}
