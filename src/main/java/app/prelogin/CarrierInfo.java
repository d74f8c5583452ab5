package app.prelogin;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells which carrier's one-key channel the SIM belongs to, from its MCC+MNC code.
 */
public class CarrierInfo {
    private static final CarrierInfo INSTANCE = new CarrierInfo();

    public static CarrierInfo getInstance() {
        return INSTANCE;
    }

    /**
     * "CMCC", "CUCC" or "CTCC"; PreLoginTask.UNKNOWN_OPERATOR without a known SIM.
     */
    public String getOperatorName(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephony == null ? null : telephony.getSimOperator();
        if (code == null) {
            return PreLoginTask.UNKNOWN_OPERATOR;
        }
        switch (code) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return PreLoginTask.UNKNOWN_OPERATOR;
        }
    }
}
