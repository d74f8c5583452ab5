/*
 * Single callback that delivers a text result string.
 */
package app.gift;

public interface TextResultListener {
    void onResult(String content);
}
