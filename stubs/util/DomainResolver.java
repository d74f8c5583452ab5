// Stand-in for a ShanYan one-key login SDK internal: picks the first service domain that resolves.
package util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import config.DomainConfig;

public class DomainResolver {
    /** The first of DomainConfig.domains with an address, or null. */
    public String resolve() {
        List<String> domains = new ArrayList<>(DomainConfig.domains);
        for (String domain : domains) {
            try {
                InetAddress.getByName(domain);
                return domain;
            } catch (UnknownHostException e) {
                // try the next one
            }
        }
        return null;
    }
}
