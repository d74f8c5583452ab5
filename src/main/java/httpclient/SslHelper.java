/*
 * Supplies TLS settings built from platform defaults for configuring HTTP clients. trustManager is
 * found once, when the class loads, as the first X509TrustManager of a factory initialised with
 * the default key store. getSslSocketFactory builds a new TLS SSLContext around that same manager
 * on each call, so the factory and the manager can be given to a client builder as a pair.
 * getHostnameVerifier returns the HttpsURLConnection default.
 */
package httpclient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the HTTP clients: the platform's trust store and hostname check.
 */
public final class SslHelper {
    /**
     * Public so callers can pass it along with the socket factory; if it cannot be built, the
     * class fails to load.
     */
    public static final X509TrustManager trustManager = platformTrustManager();

    private SslHelper() {
    }

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate, and a null random source means the
            // default SecureRandom.
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            // Both failure paths become an unchecked IllegalStateException, because there is no
            // fallback trust manager.
            throw new IllegalStateException("no X509TrustManager");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
