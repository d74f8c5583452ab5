package event;

/**
 * Bus event posted when the backend says the session ended and the user must log in again.
 */
public class RelogEvent {
}
