// Stand-in for the China Unicom one-key login SDK set-up.
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {
    private static String appKey;
    private static String appId;
    private static int securityType;

    public static void init(Context context, String appKey, String appId) {
        SDKManager.appKey = appKey;
        SDKManager.appId = appId;
    }

    public static void securityType(int type) {
        securityType = type;
    }
}
