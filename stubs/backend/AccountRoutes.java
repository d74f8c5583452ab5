// Backend stand-in: account and settings endpoints (block list, passwords, phone change, account cancel, switches, coin transfer, real-name info).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.UserIdCodec;
import backend.Backend.ApiError;
import backend.Backend.Call;

/**
 * Each handler registered on the Backend reads the calling account through call.user(), checks its
 * parameters, and turns a rejected request into an ApiError carrying a code and a message.
 * Handlers change the shared State maps (byId, byLoginKey, sessions, smsCodes) or this object's
 * own maps of blocks, verified numbers and face orders. SMS codes are checked and used up under
 * the State lock in takeCode. When a number is already bound, change-mobile-verify must pass
 * before bind-mobile accepts a new one. Coin transfers lock on GiftRoutes while reading and
 * writing both balances.
 */
class AccountRoutes {
    private static final int PAGE_SIZE = 20;
    private static final int CODE_WRONG_CODE = 1002;
    private static final int CODE_WRONG_PASSWORD = 1003;

    /** Whom each user has blocked, by user id, in the order blocked. */
    private final Map<String, Set<String>> blocks = new HashMap<>();
    /** Users who have just proved their current number with a code, and may bind a new one. */
    private final Set<String> mobileVerified = new HashSet<>();
    /** The face-check order last issued to each user, by user id. */
    private final Map<String, String> faceOrders = new HashMap<>();

    AccountRoutes(Backend backend, GiftRoutes gifts) {
        State state = backend.state;
        backend.on("user/block-list", call -> {
            Account me = call.user();
            int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
            List<String> ids = new ArrayList<>(blocked(me));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", Integer.parseInt(ids.get(i)));
                list.add(item);
            }
            return list;
        });
        backend.on("user/op-block", call -> {
            Account me = call.user();
            Account target = state.byId.get(UserIdCodec.getUserId(call.required("toUerId")));
            if (target == null || target == me) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "用户不存在");
            }
            if (Boolean.parseBoolean(call.str("block"))) {
                blocked(me).add(target.userId);
            } else {
                blocked(me).remove(target.userId);
            }
            return true;
        });
        backend.on("auth/password-info", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("hasPassword", call.user().password != null);
            return info;
        });
        // A password already set is changed only with the old one.
        backend.on("auth/bind-password", call -> {
            Account me = call.user();
            if (me.password != null && !me.password.equals(call.str("oldPassword"))) {
                throw new ApiError(CODE_WRONG_PASSWORD, "原密码错误");
            }
            me.password = call.required("newPassword");
            return true;
        });
        backend.on("auth/mobile-info", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("mobile", call.user().mobile);
            return info;
        });
        backend.on("auth/change-mobile-verify", call -> {
            Account me = call.user();
            if (!call.required("mobile").equals(me.mobile)) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "不是当前绑定的手机号");
            }
            takeCode(state, me.mobile, call);
            mobileVerified.add(me.userId);
            return true;
        });
        backend.on("auth/bind-mobile", call -> {
            Account me = call.user();
            String mobile = call.required("mobile");
            if (!me.mobile.isEmpty() && !mobileVerified.contains(me.userId)) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "请先验证原手机号");
            }
            if (state.byLoginKey.containsKey("mobile:" + mobile)) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "该手机号已绑定其他账号");
            }
            takeCode(state, mobile, call);
            state.byLoginKey.remove("mobile:" + me.mobile);
            state.byLoginKey.put("mobile:" + mobile, me);
            me.mobile = mobile;
            mobileVerified.remove(me.userId);
            return true;
        });
        // The account is gone: no login finds it again and its sessions end.
        backend.on("user/destroy", call -> {
            Account me = call.user();
            state.byLoginKey.values().removeIf(a -> a == me);
            state.sessions.values().removeIf(a -> a == me);
            state.byId.remove(me.userId);
            return true;
        });
        backend.on("2nd/pwd/send-sms-code", call -> {
            Account me = call.user();
            if (me.mobile.isEmpty()) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "请先绑定手机号");
            }
            synchronized (state) {
                state.smsCodes.put(me.mobile, String.format("%04d", State.RANDOM.nextInt(10000)));
            }
            return "";
        });
        backend.on("2nd/pwd/set-pwd", call -> {
            Account me = call.user();
            takeCode(state, me.mobile, call);
            String pwd = call.required("pwd");
            if (!pwd.matches("\\d{4}")) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "二级密码为4位数字");
            }
            me.secondaryPwd = pwd;
            return "";
        });
        backend.on("user/switch-setting-info", call -> {
            Account me = call.user();
            JsonObject info = new JsonObject();
            for (String key : new String[]{"enableNotDisturb", "hideLocation", "hideLevel"}) {
                info.addProperty(key, me.settings.has(key) && me.settings.get(key).getAsBoolean());
            }
            return info;
        });
        backend.on("user/switch-setting", call -> {
            Account me = call.user();
            for (String key : new String[]{"enableNotDisturb", "hideLocation", "hideLevel"}) {
                if (call.params.has(key)) {
                    me.settings.addProperty(key, Boolean.parseBoolean(call.str(key)));
                }
            }
            return true;
        });
        // Coins given to another user, paid from the giver's coins once the secondary password matches.
        backend.on("user/transferCurrency", call -> {
            Account me = call.user();
            Account target = state.byId.get(call.required("targetUserId"));
            if (target == null || target == me) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "用户不存在");
            }
            if (me.secondaryPwd == null || !me.secondaryPwd.equals(call.str("secondaryPwd"))) {
                throw new ApiError(CODE_WRONG_PASSWORD, "二级密码错误");
            }
            long amount;
            try {
                amount = Long.parseLong(call.required("fromAmount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "请输入正确的数量");
            }
            synchronized (gifts) {
                if (gifts.coin(me) < amount) {
                    throw new ApiError(GiftRoutes.CODE_NO_COIN, "酷豆不足");
                }
                me.profile.addProperty("coin", gifts.coin(me) - amount);
                target.profile.addProperty("coin", gifts.coin(target) + amount);
                me.record(-amount, "赠送给%S", target.profile.get("nickname").getAsString());
                target.record(amount, "收到%S的赠送", me.profile.get("nickname").getAsString());
            }
            return "";
        });
        // Real-name check: a face-check order, then the name and card with that order (the face
        // service here passes every check), which marks the profile verified (idcardAuth).
        backend.on("auth/face/get-face-id", call -> {
            Account me = call.user();
            JsonObject certify = new JsonObject();
            certify.addProperty("faceId", Backend.randomToken());
            certify.addProperty("orderNo", Backend.randomToken());
            certify.addProperty("nonce", Backend.randomToken());
            certify.addProperty("userId", me.userId);
            certify.addProperty("sign", Backend.randomToken());
            faceOrders.put(me.userId, certify.get("orderNo").getAsString());
            return certify;
        });
        backend.on("auth/idcard", call -> {
            Account me = call.user();
            String name = call.required("name");
            String idcard = call.required("idcard");
            if (!call.required("orderNo").equals(faceOrders.remove(me.userId))) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "请先完成人脸核验");
            }
            me.profile.addProperty("realName", name);
            me.profile.addProperty("idcard", idcard);
            me.profile.addProperty("idcardAuth", true);
            return true;
        });
        backend.on("auth/idcard-info", call -> {
            Account me = call.user();
            if (!me.profile.has("idcardAuth") || !me.profile.get("idcardAuth").getAsBoolean()) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "未实名认证");
            }
            JsonObject info = new JsonObject();
            info.add("name", me.profile.get("realName"));
            info.add("idcard", me.profile.get("idcard"));
            return info;
        });
    }

    private Set<String> blocked(Account account) {
        return blocks.computeIfAbsent(account.userId, k -> new LinkedHashSet<>());
    }

    /** Checks the code last sent to this number and uses it up. */
    private static void takeCode(State state, String mobile, Call call) {
        synchronized (state) {
            String code = state.smsCodes.get(mobile);
            if (code == null || !code.equals(call.str("code"))) {
                throw new ApiError(CODE_WRONG_CODE, "验证码错误");
            }
            state.smsCodes.remove(mobile);
        }
    }
}
