/*
 * Single callback that receives a piece of text content.
 */
package app.gift;

public interface TextCallback {
    void onText(String content);
}
