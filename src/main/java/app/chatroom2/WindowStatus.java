package app.chatroom2;

/**
 * Where the current voice room is shown: nowhere, full screen, or as the floating min window.
 */
public enum WindowStatus {
    status_default, status_in_Room, status_min_window
}
