// Backend stand-in: mine tab endpoints (real-name status, follows and the relation lists, profile relation, wallet).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend.ApiError;

class MineRoutes {
    private static final int PAGE_SIZE = 20;

    /** Who each user follows, by user id, in the order followed. */
    private final Map<String, Set<String>> follows = new HashMap<>();

    MineRoutes(Backend backend) {
        State state = backend.state;
        backend.on("user/status", call -> {
            Account account = call.user();
            JsonObject status = new JsonObject();
            boolean auth = account.profile.has("idcardAuth") && account.profile.get("idcardAuth").getAsBoolean();
            status.addProperty("idcardAuth", auth);
            status.addProperty("idcardAuthStatus", auth ? 1 : 0);
            return status;
        });
        backend.on("user/like", call -> {
            Account me = call.user();
            Account target = state.byId.get(call.required("toUserId"));
            if (target == null || target == me) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "用户不存在");
            }
            synchronized (follows) {
                if (Boolean.parseBoolean(call.str("liked"))) {
                    following(me.userId).add(target.userId);
                } else {
                    following(me.userId).remove(target.userId);
                }
                counts(me);
                counts(target);
            }
            return true;
        });
        backend.on("user/friend-list", call -> {
            Account me = call.user();
            int type = call.str("type").isEmpty() ? 0 : Integer.parseInt(call.str("type"));
            int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
            List<String> ids;
            synchronized (follows) {
                ids = type == 1 ? new ArrayList<>(following(me.userId)) : type == 2 ? fans(me.userId) : friends(me.userId);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
                Account other = state.byId.get(ids.get(i));
                JsonObject item = new JsonObject();
                item.addProperty("userId", Integer.parseInt(other.userId));
                item.add("showUserId", other.profile.get("showUserId"));
                item.add("nickname", other.profile.get("nickname"));
                item.add("avatar", other.profile.get("avatar"));
                item.addProperty("liked", following(me.userId).contains(other.userId));
                list.add(item);
            }
            return list;
        });
        backend.on("user/relation", call -> {
            Account me = call.user();
            JsonObject relation = new JsonObject();
            synchronized (follows) {
                relation.addProperty("liked", following(me.userId).contains(call.str("toUserId")));
            }
            return relation;
        });
        // Profile changes are applied at once by user/update, so nothing waits for review.
        backend.on("user/check-update", call -> {
            call.user();
            return new JsonArray();
        });
        // Wallet records (the balance is GiftRoutes' account/info): type 1 spent, 2 received, else all; 20 to a page.
        backend.on("pay/wallet/list", call -> {
            Account me = call.user();
            String type = call.str("type");
            int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
            JsonArray list = new JsonArray();
            int index = 0;
            for (JsonObject record : me.walletRecords) {
                long amount = record.get("amount").getAsLong();
                if ("1".equals(type) && amount >= 0 || "2".equals(type) && amount <= 0) {
                    continue;
                }
                if (index++ >= (page - 1) * 20 && list.size() < 20) {
                    list.add(record);
                }
            }
            return list;
        });
        // Giving coins needs a secondary password (set on the secondary password page).
        backend.on("config/verifyTransfer", call -> call.user().secondaryPwd != null);
    }

    private Set<String> following(String userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private List<String> fans(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /** Users who follow each other. */
    private List<String> friends(String userId) {
        List<String> friends = new ArrayList<>();
        for (String id : following(userId)) {
            if (following(id).contains(userId)) {
                friends.add(id);
            }
        }
        return friends;
    }

    /** Keeps the profile's counts, which user/info answers with, in step with the follows. */
    private void counts(Account account) {
        account.profile.addProperty("focusCnt", following(account.userId).size());
        account.profile.addProperty("fansCnt", fans(account.userId).size());
        account.profile.addProperty("friendCnt", friends(account.userId).size());
    }
}
