// Stand-in for a ShanYan one-key login SDK internal: digests, AES parameter encryption and the row arrays of its reports.
package util;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.prelogin.DeviceRecord;
import app.prelogin.PreLoginInfo;

public class CryptoUtil {
    /** Hex MD5 of the text. */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 16-character AES key derived from the app id. */
    public static String deriveKey(String appId) {
        return encrypt(appId).substring(0, 16);
    }

    /** The parameters as JSON, AES-encrypted with the key, in Base64. */
    public static String encryptParams(Map<String, Object> params, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One array of field values per report. */
    public static JSONArray toReportArray(List<PreLoginInfo> reports) {
        JSONArray rows = new JSONArray();
        for (PreLoginInfo r : reports) {
            rows.put(new JSONArray().put(r.accessCode).put(r.number).put(r.message).put(r.requestId).put(r.carrier)
                    .put(r.gwAuth).put(r.sign).put(r.token).put(r.appId).put(r.appKey).put(r.fakeMobile).put(r.status)
                    .put(r.seq).put(r.processName).put(r.startTime).put(r.endTime).put(r.operator).put(r.uuid)
                    .put(r.cacheKey).put(r.url).put(r.errorType).put(r.retryCount).put(r.resultCode).put(r.extra));
        }
        return rows;
    }

    /** One array of field values per device record. */
    public static JSONArray toDeviceArray(List<DeviceRecord> records) {
        JSONArray rows = new JSONArray();
        for (DeviceRecord d : records) {
            rows.put(new JSONArray().put(d.deviceId).put(d.imsi).put(d.deviceType).put(d.model).put(d.brand));
        }
        return rows;
    }
}
