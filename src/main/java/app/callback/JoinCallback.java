package app.callback;

/**
 * Progress of ChatRoomManager.joinRoomWithCallback: started, joined, or failed with a message.
 */
public interface JoinCallback {
    void onStart();

    void onJoined();

    void onJoinFailed(String error);
}
