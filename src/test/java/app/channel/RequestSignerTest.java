/*
 * Checks that RequestSigner adds a timestamp and the device ids from the shared DeviceInfo
 * singleton, and that the JSON body goes out encrypted. The first test writes the signed body into
 * an okio Buffer and decodes it again with ResponseUnwrapper.unwrap. Each test sets the device ids
 * before it signs, because the singleton keeps whatever an earlier test left in it.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.device.DeviceInfo;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    @Test
    public void jsonBodyIsEncryptedJsonWithStampAndDeviceIds() throws Exception {
        DeviceInfo.getInstance().setDeviceId("dev-1");
        // The oaid is empty on purpose. The JSON body still carries it as "", but the form
        // parameters leave it out (see the containsKey check below).
        DeviceInfo.getInstance().setOaid("");
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", "13800000000");
        Buffer body = new Buffer();
        RequestSigner.signJsonBody(params).writeTo(body);
        String sent = body.readUtf8();

        // The phone number must not appear in plain text on the wire. It only comes back after
        // unwrap.
        assertFalse(sent.contains("13800000000"));
        JSONObject json = new JSONObject(ResponseUnwrapper.unwrap(sent));
        assertEquals("13800000000", json.getString("mobile"));
        assertEquals("dev-1", json.getString("bdDid"));
        assertEquals("", json.getString("oaid"));
        assertTrue(json.getLong("t") > 0);
        // The wire text must differ from a fresh encryption of the decoded fields.
        assertNotEquals(sent, ResponseUnwrapper.encrypt(json.toString()));
    }

    @Test
    public void formParamsGetDeviceIdsOnlyWhenKnown() {
        DeviceInfo.getInstance().setDeviceId("dev-2");
        DeviceInfo.getInstance().setOaid("");
        // An empty input map means every key checked below was added by the signer.
        Map<String, String> params = RequestSigner.signFormParams(new HashMap<>());
        assertEquals("dev-2", params.get("bdDid"));
        assertFalse(params.containsKey("oaid"));
        assertTrue(params.containsKey("t"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unwrapRefusesAnotherEncoding() {
        // A plain JSON envelope that is not in the encrypted form must be rejected, not passed
        // through.
        ResponseUnwrapper.unwrap("{\"errorCode\":0}");
    }
}
