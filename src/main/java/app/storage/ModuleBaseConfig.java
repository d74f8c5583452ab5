/*
 * Compile-time constants describing a release, non-debug build of this library module.
 */
package app.storage;

public final class ModuleBaseConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alritec.module_base";
}
