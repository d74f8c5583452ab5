/*
 * Mutable holder for one pre-login attempt's carrier, credentials, number, access data and result,
 * with timing in millisecond longs. It has no behaviour, and PhonePreFetcher keeps its state in
 * preferences instead.
 */
package app.prelogin;

public class PreLoginInfo {
    public String carrier;
    public String operator;

    public String appId;
    public String appKey;
    public String sign;

    public String number;

    public String token;
    public String url;
    public String gwAuth;

    public String uuid;

    public String accessCode;

    public String fakeMobile;

    public String requestId;
    public String extra;
    /**
     * seq is text here, while PhonePreFetcher passes it as an int.
     */
    public String seq;
    public int resultCode;
    public String message;
    public String processName;
    public String status;
    public String errorType;
    public String cacheKey;
    public int retryCount;
    public long startTime;
    public long endTime;
}
