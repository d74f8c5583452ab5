/*
 * Builds Retrofit service proxies whose methods can return LiveData. They run over an OkHttp
 * client with fixed timeouts, persisted cookies, custom TLS settings and two interceptors.
 * createService makes a new client and a new Retrofit on each call. All those clients share the
 * one cookie jar held by the manager.
 */
package app.network;

import androidx.annotation.NonNull;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.concurrent.TimeUnit;

import appprovider.AppProvider;

import httpclient.HeaderInterceptor;
import httpclient.NetworkInterceptor;
import httpclient.SslHelper;

import network.GsonConverterFactory;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 请求管理
 */
public class NetworkManager {

    public static NetworkManager instance;
    public static final int READ_TIMEOUT_SECONDS = 60;
    public static final int WRITE_TIMEOUT_SECONDS = 60;
    public ClearableCookieJar cookieJar;

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                instance = new NetworkManager();
            }
        }

        return instance;
    }

    public <T> T createService(String baseUrl, Class<T> clz) {

        OkHttpClient httpClient = createHttpClient();

        Retrofit retrofit = createRetrofit(baseUrl, httpClient);

        return retrofit.create(clz);
    }

    public ClearableCookieJar getCookieJar() {
        if (cookieJar == null) {
            // The jar is created on the first call and reused after that. Cookies are stored in
            // the SharedPreferences of the application from AppProvider, so they outlast the
            // process.
            cookieJar = new PersistentCookieJar(
                    new SetCookieCache(),
                    new SharedPrefsCookiePersistor(AppProvider.getInstance().getApplication())
            );
        }

        return cookieJar;


    }

    @NonNull
    public final OkHttpClient createHttpClient() {
        // Connect and write both use WRITE_TIMEOUT_SECONDS, so each waits up to 60 seconds. The
        // pool keeps up to 100 idle connections for 5 minutes. HeaderInterceptor runs once per
        // call as an application interceptor. NetworkInterceptor runs for each network request,
        // redirects and retries included.
        return new OkHttpClient().newBuilder()
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS).writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(100, 5, TimeUnit.MINUTES))
                .cookieJar(getCookieJar())
                // 配置https
                .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.trustManager)
                .hostnameVerifier(SslHelper.getHostnameVerifier())
                .addNetworkInterceptor(new NetworkInterceptor())
                .addInterceptor(new HeaderInterceptor()).build();
    }

    @NonNull
    public final Retrofit createRetrofit(String baseUrl, OkHttpClient httpClient) {
        // Relative @Url values resolve against baseUrl. Retrofit rejects a base URL whose path
        // does not end in a slash.
        return new Retrofit.Builder().client(httpClient)
                // 配置baseUrl
                .baseUrl(baseUrl)
                // 配置 LiveData CallAdapterFactory
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                // 数据转换
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
    }

}
