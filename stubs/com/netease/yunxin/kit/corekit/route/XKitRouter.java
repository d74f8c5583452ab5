// Stand-in for NetEase XKit's XKitRouter (not served): opens the activity registered under a route key, passing one parameter.
package com.netease.yunxin.kit.corekit.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XKitRouter {
    private static final Map<String, Class<? extends Activity>> ROUTES = new ConcurrentHashMap<>();

    /** Kits register their pages here. */
    public static void registerRouter(String key, Class<? extends Activity> page) {
        ROUTES.put(key, page);
    }

    public static Navigator withKey(String key) {
        return new Navigator(key);
    }

    public static class Navigator {
        private final String key;
        private final Intent extras = new Intent();
        private Context context;

        Navigator(String key) {
            this.key = key;
        }

        public Navigator withParam(String paramKey, Object param) {
            if (param instanceof Parcelable) extras.putExtra(paramKey, (Parcelable) param);
            else if (param instanceof Serializable) extras.putExtra(paramKey, (Serializable) param);
            else if (param != null) extras.putExtra(paramKey, param.toString());
            return this;
        }

        public Navigator withContext(Context context) {
            this.context = context;
            return this;
        }

        /** Returns false when nothing is registered under the key. */
        public boolean navigate() {
            Class<? extends Activity> page = key == null ? null : ROUTES.get(key);
            if (page == null || context == null) return false;
            Intent intent = new Intent(context, page).putExtras(extras);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }
}
