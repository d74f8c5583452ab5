package app.chatroom2;

/**
 * Told by ChatRoomManager when the room goes to the min window (onActionStart) and when the room
 * page is shown again (onActionEnd).
 */
public interface RoomActionListener {
    void onActionStart();

    void onActionEnd();
}
