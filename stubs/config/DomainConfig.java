// Stand-in for a ShanYan one-key login SDK internal: its switches and service domains.
package config;

import java.util.ArrayList;
import java.util.List;

public class DomainConfig {
    public static boolean enabled = true;
    public static boolean checkSim = true;
    public static boolean autoRegister = true;
    public static boolean ipv6Enabled;
    public static int encryptMode;
    public static int defaultPhoneInfoTimeout = 4;
    public static int resolveCostMillis;
    public static String thinAccountInitUrl;
    public static String accountInitUrl;
    public static final List<String> domains = new ArrayList<>();
    public static final List<String> whiteList = new ArrayList<>();
}
