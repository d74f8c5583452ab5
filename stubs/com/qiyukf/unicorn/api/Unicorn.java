// Stand-in for the Qiyu customer-service cloud: no service is reachable here, so setting the user fails and no chat opens.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {
    /** The SDK's code for a request that could not reach the service. */
    private static final int CODE_UNAVAILABLE = 415;

    public static void setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(CODE_UNAVAILABLE));
    }

    /** Not reached here: setUserInfo never succeeds. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
