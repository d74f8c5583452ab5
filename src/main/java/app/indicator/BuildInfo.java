package app.indicator;

/**
 * Build constants of this module.
 */
public final class BuildInfo {
    /**
     * package name of the library
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.skydoves.indicatorscrollview";

    /**
     * deprecated legacy package name of the library
     */
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME_LEGACY = "com.skydoves.indicatorscrollview";

    /**
     * the build type of this module
     */
    public static final String BUILD_TYPE = "debug";

    /**
     * the flavor of this module
     */
    public static final String FLAVOR = "";

    /**
     * the version code of this module
     */
    public static final int VERSION_CODE = 3;

    /**
     * the version name of this module
     */
    public static final String VERSION_NAME = "1.0.2";

    /**
     * the boolean which represents whether or not this module is being debugged
     */
    public static final boolean DEBUG = true;
}
