package app.channel;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body encoding of the backend protocol, the same both ways: AES/CBC/PKCS5 under the channel key
 * with a fresh 16-byte IV put in front of the cipher text, the whole Base64 text (no wrap).
 * Requests are encrypted with encrypt(); response bodies are turned back into JSON by unwrap().
 */
public final class ResponseUnwrapper {
    private static final byte[] KEY = "garsarex.channel".getBytes(StandardCharsets.UTF_8);
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private ResponseUnwrapper() {
    }

    public static String encrypt(String json) {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        byte[] sealed = crypt(Cipher.ENCRYPT_MODE, iv, json.getBytes(StandardCharsets.UTF_8), 0);
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Decodes a body made by encrypt(); a body that is not in this encoding throws. */
    public static String unwrap(String body) {
        byte[] raw = Base64.decode(body.trim(), Base64.NO_WRAP);
        if (raw.length <= IV_LENGTH) {
            throw new IllegalArgumentException("body too short");
        }
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(raw, 0, iv, 0, IV_LENGTH);
        return new String(crypt(Cipher.DECRYPT_MODE, iv, raw, IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] iv, byte[] data, int offset) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data, offset, data.length - offset);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("bad channel body", e);
        }
    }
}
