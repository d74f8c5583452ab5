/*
 * Holds a shared integer constant of zero for other code.
 */
package config;

public class Defaults {
    public static final int ZERO = 0;
}
