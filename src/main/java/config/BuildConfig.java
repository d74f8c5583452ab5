package config;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.example.module_home";
  public static final String buildType = "release";
}
