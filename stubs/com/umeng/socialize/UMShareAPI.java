// Stand-in for the Umeng share SDK's QQ/WeChat sign-in: no QQ or WeChat app is here; the account signed in on the device is the setting umeng.openid, and without it the user cancels.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    /** The SDK's action code of a user-info request. */
    private static final int ACTION_GET_INFO = 2;
    private static final int ACTION_DELETE = 1;
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Nothing was ever authorised here, so there is nothing to revoke. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onComplete(platform, ACTION_DELETE, null));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String openId = System.getProperty("umeng.openid");
        if (openId == null) {
            handler.post(() -> listener.onCancel(platform, ACTION_GET_INFO));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("unionid", openId);
        data.put("accessToken", UUID.randomUUID().toString());
        handler.post(() -> listener.onComplete(platform, ACTION_GET_INFO, data));
    }
}
