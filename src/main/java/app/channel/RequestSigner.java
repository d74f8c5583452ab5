/*
 * Adds the current time in milliseconds plus the bdDid and oaid from DeviceInfo to outgoing
 * request parameters, changing the caller's map in place. For JSON, the map is serialized,
 * encrypted with ResponseUnwrapper and wrapped as a UTF-8 JSON body; for forms, the same map is
 * returned.
 */
package app.channel;

import android.text.TextUtils;

import java.util.Map;

import app.device.DeviceInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestSigner {

    /**
     * 为json请求参数添加时间戳和设备标识，加密后生成请求体
     *
     * @param jsonParams 原map参数
     */
    public static RequestBody signJsonBody(Map<String, Object> jsonParams) {
        jsonParams.put("t", new Long(System.currentTimeMillis()));
        jsonParams.put("bdDid", DeviceInfo.getInstance().getBdDid());
        jsonParams.put("oaid", DeviceInfo.getInstance().getOaid());

        JSONObject jsonBody = new JSONObject(jsonParams);
        LogUtil.logDebug("NetUtil", "encrypting parameter 前： " + jsonBody.toString());

        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                ResponseUnwrapper.encrypt(jsonBody.toString()));
    }

    /**
     * 为表单请求参数添加时间戳和设备标识
     *
     * @param params 原map参数
     */
    public static Map<String, String> signFormParams(Map<String, String> params) {
        params.put("t", System.currentTimeMillis() + "");
        // Unlike the JSON path, empty device identifiers are left out of form fields instead of
        // being sent.
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().getBdDid())) {
            params.put("bdDid", DeviceInfo.getInstance().getBdDid());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().getOaid())) {
            params.put("oaid", DeviceInfo.getInstance().getOaid());
        }
        return params;
    }

}
