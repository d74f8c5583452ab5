package app.common;

/**
 * Phone number display helper.
 */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    /** Hides the middle four digits of an 11-digit number: 13812345678 -> 138****5678. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
