// Stand-in for the OpenID device-id SDK's state flags.
package idcore;

public class IdSdkState {
    public static boolean supported;
    public static boolean initialized;
}
