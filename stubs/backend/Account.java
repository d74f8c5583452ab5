// Backend stand-in: one user account and its profile.
package backend;

import com.google.gson.JsonObject;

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

    Account(String userId, String mobile) {
        this.userId = userId;
        this.mobile = mobile;
        profile.addProperty("userId", userId);
        profile.addProperty("showUserId", userId);
        profile.addProperty("nickname", "");
    }

    /** A profile is complete once it has a nickname and a gender (the app's 0 male, 1 female). */
    public boolean registerCompleted() {
        return !profile.get("nickname").getAsString().isEmpty() && profile.has("gender");
    }
}
