// Backend stand-in: start and login endpoints (config, version, device, teen mode, login, profile).
package backend;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class AuthRoutes {
    private static final int CODE_WRONG_CODE = 1002;
    private static final int CODE_WRONG_PASSWORD = 1003;
    private static final int CODE_WRONG_TOKEN = 1005;
    private static final long SESSION_MILLIS = 30L * 24 * 3600 * 1000;
    private static final long FRESH_MILLIS = 7L * 24 * 3600 * 1000;

    private final Backend backend;
    /** The teen-mode password of each user, by user id. */
    private final Map<String, String> teenPasswords = new HashMap<>();
    /** Who looked at each user's info, by user id, the latest visit last. */
    private final Map<String, LinkedHashSet<String>> visitors = new HashMap<>();

    AuthRoutes(Backend backend) {
        this.backend = backend;
        State state = backend.state;
        backend.on("config/info", call -> backend.data.get("config"));
        backend.on("config/version", call -> backend.data.get("version"));
        backend.on("config/ping", call -> String.valueOf(System.currentTimeMillis()));
        backend.on("config/device-info", call -> {
            state.devices.put(call.str("bdDid"), call.str("oaid"));
            return call.str("bdDid");
        });
        backend.on("teenager/info", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("open", call.user().teenager);
            return info;
        });
        // Teen mode is switched on with a password and off with the same password.
        backend.on("teenager/operate", call -> {
            Account account = call.user();
            String password = call.required("password");
            boolean open = Boolean.parseBoolean(call.required("open"));
            if (!open && account.teenager && !password.equals(teenPasswords.get(account.userId))) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "密码错误");
            }
            teenPasswords.put(account.userId, password);
            account.teenager = open;
            return true;
        });
        backend.on("user/info", call -> {
            String target = call.str("targetUserId");
            Account account = target.isEmpty() ? call.user() : state.byId.get(target);
            if (account == null) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "用户不存在");
            }
            // A logged-in user opening another's profile page (fromHome) is that user's latest visitor.
            Account viewer = call.token == null ? null : state.sessions.get(call.token);
            if (viewer != null && viewer != account && call.str("fromHome").equals("true")) {
                synchronized (visitors) {
                    LinkedHashSet<String> ids = visitors.computeIfAbsent(account.userId, k -> new LinkedHashSet<>());
                    ids.remove(viewer.userId);
                    ids.add(viewer.userId);
                    account.profile.addProperty("visitorCnt", ids.size());
                    account.profile.addProperty("newVisitorCnt", account.profile.has("newVisitorCnt") ? account.profile.get("newVisitorCnt").getAsInt() + 1 : 1);
                }
            }
            // The profile, with the voice room the user is in (none once they have left it).
            JsonObject info = account.profile.deepCopy();
            String roomId = backend.rooms.currentRoom(account.userId);
            info.addProperty("currentRoomId", roomId);

            // the title and cover of that room, and the user's family
            JsonObject room = backend.rooms.rooms.get(roomId);
            if (room != null) {
                info.add("currentRoomTitle", room.get("title"));
                info.add("currentRoomCover", room.get("cover"));
            }
            backend.families.addCard(account, info);
            return info;
        });
        // The user's visitors, the latest first, 20 to a page; reading them clears the new-visitor count.
        backend.on("user/visit-list", call -> {
            Account me = call.user();
            int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
            List<String> ids;
            synchronized (visitors) {
                ids = new ArrayList<>(visitors.getOrDefault(me.userId, new LinkedHashSet<>()));
                me.profile.addProperty("newVisitorCnt", 0);
            }
            JsonArray list = new JsonArray();
            for (int i = ids.size() - 1 - (page - 1) * 20; i >= 0 && list.size() < 20; i--) {
                Account visitor = state.byId.get(ids.get(i));
                if (visitor == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("userId", Integer.parseInt(visitor.userId));
                for (String key : new String[]{"showUserId", "nickname", "avatar"}) {
                    item.add(key, visitor.profile.get(key));
                }
                list.add(item);
            }
            return list;
        });
        backend.on("user/ext", call -> {
            Account account = call.user();
            JsonObject ext = new JsonObject();
            for (String key : new String[]{"headFrame", "label", "specialId", "userType"}) {
                ext.add(key, account.profile.has(key) ? account.profile.get(key) : null);
            }
            for (String key : new String[]{"richLevel", "charmLevel"}) {
                ext.addProperty(key, account.profile.has(key) ? account.profile.get(key).getAsInt() : 0);
            }
            ext.addProperty("fresh", System.currentTimeMillis() - account.createdAt < FRESH_MILLIS);
            return ext;
        });
        backend.on("user/update", call -> {
            Account account = call.user();
            for (Map.Entry<String, JsonElement> e : call.params.entrySet()) {
                if (!e.getKey().matches("t|bdDid|oaid|userId|showUserId")) {
                    account.profile.add(e.getKey(), e.getValue());
                }
            }
            // the age that profiles show, in whole years since the birthday (yyyy-MM-dd)
            if (call.params.has("birthday")) {
                account.profile.addProperty("age", Period.between(LocalDate.parse(call.str("birthday")), LocalDate.now()).getYears());
            }
            // the rooms the user owns are listed under their current nickname
            for (JsonObject room : backend.rooms.rooms.values()) {
                if (room.get("ownerId").getAsString().equals(account.userId)) room.add("ownerNickname", account.profile.get("nickname"));
            }
            return true;
        });
        backend.on("auth/send-sms-code", call -> {
            String mobile = mobile(call);
            // Codes for changing the number (scene 2 the current one, 3 the new one) have the 4
            // digits that page takes; login codes have 6.
            boolean change = call.str("scene").matches("[23]");
            // The code is only kept in state.smsCodes and returned as nothing, so no text message
            // goes out; sms-login then accepts exactly the stored digits and removes them on
            // success.
            state.smsCodes.put(mobile, change ? String.format("%04d", State.RANDOM.nextInt(10000))
                    : String.format("%06d", State.RANDOM.nextInt(1000000)));
            return true;
        });
        backend.on("auth/sms-login", call -> {
            String mobile = mobile(call);
            String code = state.smsCodes.get(mobile);
            if (code == null || !code.equals(call.str("code"))) {
                throw new ApiError(CODE_WRONG_CODE, "验证码错误");
            }
            state.smsCodes.remove(mobile);
            return login(call, state.account("mobile:" + mobile, mobile));
        });
        backend.on("auth/password-login", call -> {
            Account account = state.byLoginKey.get("mobile:" + mobile(call));
            if (account == null || account.password == null || !account.password.equals(call.str("password"))) {
                throw new ApiError(CODE_WRONG_PASSWORD, "账号或密码错误");
            }
            return login(call, account);
        });
        backend.on("auth/one-key-login", call -> {
            String mobile = OneKeyLoginManager.getInstance().mobileOf(call.required("token"));
            if (mobile == null) {
                throw new ApiError(CODE_WRONG_TOKEN, "一键登录失败");
            }
            return login(call, state.account("mobile:" + mobile, mobile));
        });
        backend.on("auth/qq-login", call -> login(call, state.account("qq:" + call.required("openId"), "")));
        backend.on("auth/wechat-login", call -> {
            String id = call.str("unionId").isEmpty() ? call.required("openId") : call.str("unionId");
            return login(call, state.account("wechat:" + id, ""));
        });
    }

    private static String mobile(Call call) {
        String mobile = call.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "手机号格式错误");
        }
        return mobile;
    }

    /** Opens a session and answers the app's LoginBean. */
    private JsonObject login(Call call, Account account) {
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", call.login(account));
        token.addProperty("refreshToken", Backend.randomToken());
        token.addProperty("expiresTime", String.valueOf(System.currentTimeMillis() + SESSION_MILLIS));
        JsonObject bean = new JsonObject();
        bean.add("accessTokenData", token);
        bean.add("profile", account.profile);
        bean.addProperty("registerCompleted", account.registerCompleted());
        bean.add("defaultNicknameList", backend.data.get("nicknames"));
        bean.addProperty("imPassword", account.imPassword);
        return bean;
    }
}
