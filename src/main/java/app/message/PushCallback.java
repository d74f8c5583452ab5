package app.message;

/**
 * Callback that the push SDK is given through PushManager; the app never calls it itself.
 */
public interface PushCallback {
}
