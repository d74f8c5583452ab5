package app.chatroom2;

/**
 * Told by ChatRoomManager when leaving a room has finished.
 */
public interface LeaveRoomCallback {
    void onComplete();
}
