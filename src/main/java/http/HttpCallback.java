package http;

/**
 * Result of an HttpPoster request: the response text, or an error code and message.
 */
public interface HttpCallback {
    void onSuccess(String response);

    void onFailure(String errorCode, String error);
}
