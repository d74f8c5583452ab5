// Stand-in for a ShanYan one-key login SDK internal that posts to the ShanYan service: that service can't be reached here, so every post fails.
package http;

import android.content.Context;

import java.util.Map;

public class HttpPoster {
    private final String url;

    public HttpPoster(String url, Context context) {
        this.url = url;
    }

    public void post(Map<String, Object> params, HttpCallback callback, boolean encrypt, String publicKey) {
        callback.onFailure("1007", "one-key login service not available: " + url);
    }
}
