/*
 * Callback whose subclasses must implement onResult; onMessage does nothing unless overridden.
 */
package app.common;

public abstract class MessageSink {
    public void onMessage(String message) {

    }
    public abstract void onResult(String result);
}
