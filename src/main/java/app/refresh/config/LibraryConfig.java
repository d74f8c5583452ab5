/*
 * Compile-time constants describing a release build of the refresh layout kernel library package,
 * with debugging off, no flavor and version code 1.
 */
package app.refresh.config;

public final class LibraryConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.scwang.smart.refresh.layout.kernel";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
