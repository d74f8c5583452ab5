package operate;

/**
 * Picks one action of the room's user-operation dialog; code is the action's operation type.
 */
public interface OpatateListener {
    void onOperate(int code);
}
