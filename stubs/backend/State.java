// Backend stand-in: what the app has posted, kept in memory for the server's lifetime.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Accounts by login key and id, live sessions, sent SMS codes, reported devices and reports. */
public class State {
    static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, Account> byLoginKey = new HashMap<>();
    public final Map<String, Account> byId = new HashMap<>();
    public final Map<String, Account> sessions = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> devices = new HashMap<>();
    public final List<JsonObject> reports = new ArrayList<>();
    private int nextUserId = 100001;

    /** The account behind a login key ("mobile:...", "qq:...", "wechat:..."). */
    public Account account(String loginKey, String mobile) {
        Account account = byLoginKey.get(loginKey);
        if (account == null) {
            account = new Account(String.valueOf(nextUserId++), mobile);
            byLoginKey.put(loginKey, account);
            byId.put(account.userId, account);
        }
        return account;
    }

    String newSession(Account account) {
        String token = Backend.randomToken();
        sessions.put(token, account);
        return token;
    }

    /** The last code sent to this number (what the user reads in the SMS), or null. */
    public synchronized String sentCode(String mobile) {
        return smsCodes.get(mobile);
    }
}
