/*
 * Builds Retrofit service proxies for a given base URL. createService makes a fresh OkHttpClient
 * with 60-second timeouts, retry on connection failure, the SslHelper socket factory and hostname
 * verifier, header and network interceptors and the NetworkManager cookie jar. It then wraps that
 * client in a Retrofit that adapts calls to RxJava2 and parses responses with the Gson converter.
 * getInstance hands out a shared RetrofitClient, and createHttpClient builds a plainer client with
 * no interceptors or cookie jar.
 */
package network;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import app.network.ApiService;
import app.network.NetworkManager;

import httpclient.HeaderInterceptor;
import httpclient.NetworkInterceptor;
import httpclient.SslHelper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {

    public static RetrofitClient instance;
    /**
     * Both constants are in seconds: TIMEOUT_SECONDS applies to createHttpClient and RETRY_SECONDS
     * to the intercepting client.
     */
    public static final int TIMEOUT_SECONDS = 60;
    public static final int RETRY_SECONDS = 60;

    public static ApiService service;

    /**
     * Creates the instance when the field is still null and returns the stored one otherwise.
     */
    public static RetrofitClient getInstance(){
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                instance = new RetrofitClient();
            }
        }
        return instance;
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit, so services from separate calls share no
     * client but do share the NetworkManager cookie jar.
     */
    public <T>T createService(String baseUrl, Class<T> clz){
        OkHttpClient client = createInterceptingClient();
        Retrofit retrofit = createRetrofit(baseUrl, client);
        return retrofit.create(clz);
    }

    public OkHttpClient createHttpClient() {
        return new OkHttpClient().newBuilder()
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.trustManager)
                .hostnameVerifier(SslHelper.getHostnameVerifier())
                .build();
    }

    /**
     * Interceptors added through addInterceptor run once per call, before redirects and retries,
     * while network interceptors run for each request actually sent over the network.
     */
    @NonNull
    public final OkHttpClient createInterceptingClient() {
        return new OkHttpClient().newBuilder()
                .readTimeout(RETRY_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(RETRY_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(RETRY_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.trustManager)
                .hostnameVerifier(SslHelper.getHostnameVerifier())
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(new NetworkInterceptor())
                // The login session arrives here as a cookie; sharing the jar hands it on to the
                // NetworkManager services.
                .cookieJar(NetworkManager.getInstance().getCookieJar())
                .build();
    }

    @NonNull
    public final Retrofit createRetrofit(String baseUrl, OkHttpClient client) {
        // Retrofit requires a base URL that has a path to end in a slash, and it throws otherwise.
        return new Retrofit.Builder()
                .client(client).baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
    }
}
