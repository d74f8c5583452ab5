package app.prelogin;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The SIM and app facts that go into the init request and the link reports.
 */
public class OperatorUtil {
    private static final OperatorUtil INSTANCE = new OperatorUtil();

    private final String sessionId = UUID.randomUUID().toString().replace("-", "");
    private String carrier = "";

    public static OperatorUtil getInstance() {
        return INSTANCE;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The SIM's MCC+MNC code ("simCode"); empty without a SIM. The carrier of the latest lookup is
     * kept for getCarrier.
     */
    public String getCarrierName(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephony == null ? null : telephony.getSimOperator();
        carrier = CarrierInfo.getInstance().getOperatorName(context);
        return code == null ? "" : code;
    }

    /**
     * The app's signing-certificate digest, which the init request sends as its sign.
     */
    public String getCarrierId(Context context) {
        return AppSignature.getAppSignature(context);
    }

    /**
     * The SIM's mobile network code (MNC), or -1 without a SIM.
     */
    public int getNetworkCode(Context context) {
        String code = getCarrierName(context);
        if (code.length() <= 3) {
            return -1;
        }
        try {
            return Integer.parseInt(code.substring(3));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * One id per process, which ties the reports of one run together.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getCarrier() {
        return carrier;
    }

    /**
     * The one-key token of this run: none is issued without a carrier network, so it is empty.
     */
    public String getToken() {
        return "";
    }
}
