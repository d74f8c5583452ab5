// Stand-in for NetEase XKit's NetworkUtils (not served): tells listeners when the default network comes and goes.
package com.netease.yunxin.kit.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkUtils {
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_ETHERNET,
        NETWORK_UNKNOWN
    }

    public interface NetworkStateListener {
        void onConnected(NetworkType networkType);

        void onDisconnected();
    }

    private static final Map<NetworkStateListener, ConnectivityManager.NetworkCallback> CALLBACKS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void registerNetworkStatusChangedListener(final NetworkStateListener listener) {
        if (listener == null || CALLBACKS.containsKey(listener)) return;
        final ConnectivityManager cm = (ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                final NetworkType type = typeOf(cm.getNetworkCapabilities(network));
                MAIN.post(() -> listener.onConnected(type));
            }

            @Override
            public void onLost(Network network) {
                MAIN.post(listener::onDisconnected);
            }
        };
        CALLBACKS.put(listener, callback);
        cm.registerDefaultNetworkCallback(callback);
    }

    public static void unregisterNetworkStatusChangedListener(NetworkStateListener listener) {
        ConnectivityManager.NetworkCallback callback = listener == null ? null : CALLBACKS.remove(listener);
        if (callback != null) {
            ((ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(callback);
        }
    }

    private static NetworkType typeOf(NetworkCapabilities caps) {
        if (caps == null) return NetworkType.NETWORK_UNKNOWN;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NetworkType.NETWORK_WIFI;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return NetworkType.NETWORK_MOBILE;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return NetworkType.NETWORK_ETHERNET;
        return NetworkType.NETWORK_UNKNOWN;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to watch the network with", e);
        }
    }
}
