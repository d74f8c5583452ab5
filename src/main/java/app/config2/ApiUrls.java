package app.config2;

/**
 * All fields are static and non-final, so any of these URLs can be reassigned at runtime. The
 * backup hosts currently match the production hosts.
 */
public class ApiUrls {

    public static boolean debugMode;

    public static String backupKyApiUrl = "https://api.app.example/";
    public static String backupStaticUrl = "https://static.app.example/";
    public static String backupKyInappUrl = "https://inapp.app.example/";
    public static String backupKyH5Url = "https://h5.app.example/";

    public static String prodKyApiUrl = "https://api.app.example/";
    public static String staticUrl = "https://static.app.example/";
    /** Base of the H5 pages (AppConstants): the system property "app.h5.baseUrl" when set, else the production host. */
    public static String kyH5Url = System.getProperty("app.h5.baseUrl", "https://h5.app.example/");
    public static String kyInappUrl = "https://inapp.app.example/";
    public static String staticCdnUrl = "https://static.app.example/";

    /**
     * The dev and pre hosts are kept separately from the production and backup hosts above.
     */
    public static String devInappUrl = "https://dev.inapp.app.example/";
    public static String devH5Url = "https://h5.dev.app.example/";
    public static String devApiUrl = "https://api.dev.app.example/";
    public static String preApiUrl = "https://pre.api.service.example/";

    /**
     * Base URL of every service (ServiceLocator). It comes from the system property
     * "app.api.baseUrl" when set (a host, e.g. a test runner, sets it), else the production host;
     * it may also be assigned before the first service is created.
     */
    public static String BASE_URL = System.getProperty("app.api.baseUrl", prodKyApiUrl);
}
