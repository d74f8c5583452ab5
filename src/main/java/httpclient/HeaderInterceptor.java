/*
 * OkHttp interceptor that rebuilds each request with a platform header set to android before
 * passing it on; header replaces any earlier value under that name.
 */
package httpclient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common headers to every request.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("platform", "android")
                .build();
        return chain.proceed(request);
    }
}
