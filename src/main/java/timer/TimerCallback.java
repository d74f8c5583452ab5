package timer;

/**
 * Callback type of EnterRoomNotifyView's callback field, which nothing calls yet.
 */
public interface TimerCallback {
}
