package httpclient;

import java.io.IOException;

import app.channel.LogUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that logs each request sent and the status that came back.
 */
public class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        LogUtil.noOpLog("【Http】" + request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
