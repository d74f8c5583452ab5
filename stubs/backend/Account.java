// Backend stand-in: one user account and its profile.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Account {
    public final String userId;
    public String mobile;
    public final String imPassword = Backend.randomToken();
    public final long createdAt = System.currentTimeMillis();
    public String password;
    /** The 4-digit password that giving coins asks for, or null while none is set. */
    public String secondaryPwd;
    /** Privacy switches (enableNotDisturb, hideLocation, hideLevel). */
    public final JsonObject settings = new JsonObject();
    public boolean teenager;
    /** Profile fields as UserInfo reads them. */
    public final JsonObject profile = new JsonObject();
    /** Wallet records, newest first, as pay/wallet/list answers them. */
    final List<JsonObject> walletRecords = new ArrayList<>();

    Account(String userId, String mobile) {
        this.userId = userId;
        this.mobile = mobile;
        profile.addProperty("userId", userId);
        profile.addProperty("showUserId", userId);
        profile.addProperty("nickname", "");
        // the IP region (UserInfo's province) of a new account: this machine's, given by the setting ip.region
        profile.addProperty("province", System.getProperty("ip.region", "未知"));
    }

    /** Records a change of the account's coins (or, where the text says 收益, its cash in fen): negative when spent; %S in the text stands for the mark. */
    void record(long amount, String text, String mark) {
        JsonObject record = new JsonObject();
        record.addProperty("createTime", System.currentTimeMillis());
        record.addProperty("amount", amount);
        record.addProperty("text", text);
        record.addProperty("markText", mark);
        walletRecords.add(0, record);
    }

    /** A profile is complete once it has a nickname and a gender (the app's 0 male, 1 female). */
    public boolean registerCompleted() {
        return !profile.get("nickname").getAsString().isEmpty() && profile.has("gender");
    }
}
