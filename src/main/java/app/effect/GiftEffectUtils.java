package app.effect;

/**
 * Choices of the room's close dialog: leave the room, put it away (minimise), or join with a
 * password.
 */
public interface GiftEffectUtils {
    void onClose();

    void onExit();

    void onJoinWithPassword(String password);
}
