package app.common;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts between server user ids and IM accounts ("ml-" + user id, as the service account in
 * the conversation list is built), and formats hot and charm counts for display.
 */
public final class UserIdCodec {
    public static final String IM_ACCOUNT_PREFIX = "ml-";

    private static final int TEN_THOUSAND = 10000;

    private UserIdCodec() {
    }

    /** User id to IM account; an id that already is an IM account is returned unchanged. */
    public static String encode(String userId) {
        if (TextUtils.isEmpty(userId) || userId.startsWith(IM_ACCOUNT_PREFIX)) {
            return userId;
        }
        return IM_ACCOUNT_PREFIX + userId;
    }

    public static String toImAccount(String userId) {
        return encode(userId);
    }

    /** IM account to user id; a plain user id is returned unchanged. */
    public static String getUserId(String account) {
        if (account != null && account.startsWith(IM_ACCOUNT_PREFIX)) {
            return account.substring(IM_ACCOUNT_PREFIX.length());
        }
        return account;
    }

    public static String toUserId(String account) {
        return getUserId(account);
    }

    /** Counts from 10000 up are shown in units of ten thousand with one decimal: 12345 -> "1.2w". */
    public static String format(int value) {
        return format((long) value);
    }

    /** Same as format(int) for a count given as text; text that is not a whole number is kept. */
    public static String format(String value) {
        if (value == null) {
            return "";
        }
        try {
            return format(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private static String format(long value) {
        if (Math.abs(value) < TEN_THOUSAND) {
            return String.valueOf(value);
        }
        BigDecimal wan = BigDecimal.valueOf(value).divide(BigDecimal.valueOf(TEN_THOUSAND), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "w";
    }
}
