// Stand-in for a ShanYan one-key login SDK internal: the result of a request to its service.
package http;

public interface HttpCallback {
    void onSuccess(String response);

    void onFailure(String errorCode, String error);
}
