// Stand-in for a device-id SDK internal: derives a device id from a serial number (hex SHA-256).
package calculator;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * Returns the SHA-256 digest of the serial's UTF-8 bytes as 64 lowercase hex characters.
 */
public class IdCalculator {
    private static final IdCalculator INSTANCE = new IdCalculator();

    public static IdCalculator getInstance() {
        return INSTANCE;
    }

    public String calculate(String sn) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sn.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
