/*
 * Callback pair that reports a request's outcome: plain success, or an error with a message.
 */
package app.storage;

/**
 *
 * 回调接口
 *
 */

public interface RequestCallback2 {
    public void onSuccess();
    public void onError(String message);
}
