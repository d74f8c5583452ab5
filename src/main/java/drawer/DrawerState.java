/*
 * Enumerates three drawer states, LEFTOPEN, RIGHTOPEN and CLOSE, with an empty constructor.
 */
package drawer;

public enum DrawerState {
    LEFTOPEN,
    RIGHTOPEN,
    CLOSE;

    DrawerState(){

    }
}
