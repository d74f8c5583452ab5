/*
 * Reads facts about this app and others from the PackageManager. The channel comes from manifest
 * meta-data, and the version from this package's PackageInfo. Every lookup that throws
 * NameNotFoundException is turned into a fallback: false, "", 0 or DEFAULT_CHANNEL. The channel
 * code is a constant that needs no context.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * App, version and distribution-channel facts, and whether other apps are installed.
 */
public final class ChannelHelper {
    /** Manifest meta-data that names the distribution channel. */
    public static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
    /**
     * Returned when the meta-data is missing, has no such key, or the lookup fails.
     */
    public static final String DEFAULT_CHANNEL = "official";
    /** Added to the subtype of the channel's room broadcasts; 0 for this build. */
    private static final int CHANNEL_CODE = 0;

    private ChannelHelper() {
    }

    /**
     * Both this and getSubtypeOffset return the same constant, 0.
     */
    public static int getChannelCode() {
        return CHANNEL_CODE;
    }

    public static int getSubtypeOffset() {
        return CHANNEL_CODE;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which is read as
     * not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // An empty string and 0 stand for a failed lookup of this package.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getChannel(Context context) {
        try {
            // metaData is filled only when GET_META_DATA is passed; without it the Bundle would be
            // null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Bundle.getString gives null for a non-string value, e.g. a purely numeric channel
            // stored as an integer, which then falls back to the default.
            String channel = meta == null ? null : meta.getString(CHANNEL_META_KEY);
            return channel == null ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
