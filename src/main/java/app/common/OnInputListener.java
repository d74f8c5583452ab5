package app.common;

/**
 * Told when all digits of a code input have been entered.
 */
public interface OnInputListener {
    void onInputComplete(String text);
}
