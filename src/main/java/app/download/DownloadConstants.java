/*
 * Shared constants: -1 as the invalid-number marker, an empty string, library package and build
 * identifiers, and a debug flag set off.
 */
package app.download;

public final class DownloadConstants {
    public static final int INVALID_VALUE = -1;
    public static final String EMPTY_STRING = "";
    public static final String PACKAGE_NAME = "com.liulishuo.filedownloader";
    public static final String VERSION_NAME = "1.7.7";

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

}
