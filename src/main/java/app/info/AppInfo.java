/*
 * Build constants for a release build: debugging off, a shared application and library package id,
 * version code 1, version name 1.0.0 and no flavor.
 */
package app.info;

public final class AppInfo {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.king.view.splitedittext";
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.king.view.splitedittext";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final String FLAVOR = "";
}
