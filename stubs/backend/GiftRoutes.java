// Backend stand-in: gifts and wallet (gift list, sending, records, rank lists, gift wall, account, exchange, withdrawal).
package backend;

import app.chatroom2.MessageType;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

/**
 * Each account's coins (酷豆, spent on gifts) and cash (in fen, earned from gifts received) are its
 * profile's "coin" and "cash"; a new account starts with newUserCoin coins. A gift sent costs its
 * price times the count in coins, or comes out of the sender's backpack, and gives the receiver
 * incomeFenPerCoin fen of cash per coin of its value. Cash is exchanged for coins at coinsPerYuan
 * coins a yuan, or withdrawn. Sent gifts are kept as records, newest first, 20 to a page.
 */
class GiftRoutes {
    static final int CODE_NO_COIN = 1005002;
    private static final int PAGE_SIZE = 20;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_BACKPACK = 3;

    /** One gift sent. */
    static class Record {
        final Account from;
        final Account to;
        final JsonObject gift;
        final int count;
        /** The room it was sent in, "" outside a room. */
        final String roomId;
        final long createTime = System.currentTimeMillis();

        Record(Account from, Account to, JsonObject gift, int count, String roomId) {
            this.from = from;
            this.to = to;
            this.gift = gift;
            this.count = count;
            this.roomId = roomId;
        }

        /** What the gifts cost in coins. */
        long coins() {
            return (long) gift.get("price").getAsInt() * count;
        }
    }

    private final JsonObject data;
    private final List<Record> records = new ArrayList<>();
    /** Gift id to count left, by user id. */
    private final Map<String, Map<Integer, Integer>> backpacks = new HashMap<>();
    /** The last account withdrawn to, by user id and way ("alipay" or "bank"). */
    private final Map<String, Map<String, JsonObject>> withdrawAccounts = new HashMap<>();

    /** The gifts sent in a room since a time. */
    List<Record> roomGifts(String roomId, long since) {
        List<Record> sent = new ArrayList<>();
        for (Record r : records) {
            if (r.roomId.equals(roomId) && r.createTime >= since) sent.add(r);
        }
        return sent;
    }

    GiftRoutes(Backend backend) {
        InputStream in = GiftRoutes.class.getResourceAsStream("gift-data.json");
        if (in == null) {
            throw new IllegalStateException("gift-data.json missing");
        }
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        State state = backend.state;
        backend.on("account/info", call -> {
            Account me = call.user();
            JsonObject info = new JsonObject();
            info.addProperty("coin", String.valueOf(coin(me)));
            info.addProperty("cash", cash(me));
            return info;
        });
        backend.on("gift/all-list", call -> {
            Account me = call.user();
            JsonArray normal = new JsonArray();
            for (JsonElement gift : gifts()) {
                normal.add(gift.deepCopy());
            }
            JsonArray backpack = new JsonArray();
            for (Map.Entry<Integer, Integer> e : backpack(me).entrySet()) {
                JsonObject gift = gift(e.getKey()).deepCopy();
                gift.addProperty("restCount", e.getValue());
                backpack.add(gift);
            }
            JsonArray types = new JsonArray();
            types.add(giftType(TYPE_NORMAL, "礼物", normal));
            types.add(giftType(TYPE_BACKPACK, "背包", backpack));
            JsonObject all = new JsonObject();
            all.add("list", types);
            all.addProperty("coin", String.valueOf(coin(me)));
            return all;
        });
        backend.on("gift/send", call -> {
            Account me = call.user();
            Account to = state.byId.get(call.required("toUserId"));
            if (to == null || to == me) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "用户不存在");
            }
            JsonObject gift = gift(Integer.parseInt(call.required("giftId")));
            int count = Integer.parseInt(call.required("count"));
            if (!call.str("roomId").isEmpty()) {
                backend.rooms.users(call.str("roomId"));
            }
            if (Integer.parseInt(call.required("category")) == TYPE_BACKPACK) {
                Map<Integer, Integer> backpack = backpack(me);
                int id = gift.get("id").getAsInt();
                int left = backpack.getOrDefault(id, 0);
                // -1 is the dialog's "全部": every one of this gift in the backpack.
                count = count == -1 ? left : count;
                if (count <= 0 || count > left) {
                    throw new ApiError(Backend.CODE_BAD_REQUEST, "背包礼物数量不足");
                }
                if (left == count) {
                    backpack.remove(id);
                } else {
                    backpack.put(id, left - count);
                }
            } else {
                long cost = (long) gift.get("price").getAsInt() * count;
                if (count <= 0) {
                    throw new ApiError(Backend.CODE_BAD_REQUEST, "数量错误");
                }
                if (coin(me) < cost) {
                    throw new ApiError(CODE_NO_COIN, "酷豆不足");
                }
                me.profile.addProperty("coin", coin(me) - cost);
                me.record(-cost, "送给" + to.profile.get("nickname").getAsString() + "礼物%S", gift.get("name").getAsString() + "x" + count);
            }
            long value = (long) gift.get("price").getAsInt() * count;
            to.profile.addProperty("cash", cash(to) + value * data.get("incomeFenPerCoin").getAsInt());
            to.record(value * data.get("incomeFenPerCoin").getAsInt(), "收到礼物%S（收益）", gift.get("name").getAsString() + "x" + count);
            records.add(0, new Record(me, to, gift, count, call.str("roomId")));
            if (call.str("roomId").isEmpty()) {
                // a personal gift: the receiver's chat gets it as the room's gift message (BaseMsgBean<GiftAnimBean>)
                JsonObject sentGift = new JsonObject();
                sentGift.addProperty("userId", me.userId);
                sentGift.add("nickname", me.profile.get("nickname"));
                sentGift.addProperty("toUserId", to.userId);
                sentGift.add("toNickname", to.profile.get("nickname"));
                sentGift.addProperty("giftId", gift.get("id").getAsString());
                sentGift.add("giftName", gift.get("name"));
                sentGift.add("iconUrl", gift.get("iconUrl"));
                sentGift.addProperty("giftNumber", count);
                sentGift.addProperty("giftPrice", gift.get("price").getAsString());
                JsonObject attach = new JsonObject();
                attach.add("data", sentGift);
                MsgRoutes.sendCustom(me, to, MessageType.Gift.getId(), attach, "[礼物] " + gift.get("name").getAsString() + "x" + count);
            } else {
                backend.rooms.gift(call.str("roomId"), me, to, gift, count, value);
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("remainderCoin", String.valueOf(coin(me)));
            return sent;
        });
        backend.on("gift/records", call -> {
            Account me = call.user();
            boolean received = intParam(call, "type", 0) == 0;
            int page = Math.max(1, intParam(call, "page", 1));
            JsonArray list = new JsonArray();
            int index = 0;
            for (Record r : records) {
                if ((received ? r.to : r.from) != me) {
                    continue;
                }
                if (index++ < (page - 1) * PAGE_SIZE || list.size() == PAGE_SIZE) {
                    continue;
                }
                Account other = received ? r.from : r.to;
                JsonObject item = new JsonObject();
                item.add("nickname", other.profile.get("nickname"));
                item.add("itemName", r.gift.get("name"));
                item.addProperty("itemCount", r.count);
                item.addProperty("amount", String.valueOf(r.coins()));
                item.addProperty("createTime", r.createTime);
                item.add("iconUrl", r.gift.get("iconUrl"));
                list.add(item);
            }
            return list;
        });
        backend.on("rank/list", call -> rankList(call));
        backend.on("gift/wall-gift", call -> {
            Map<Integer, Integer> counts = wallCounts(call);
            JsonArray list = new JsonArray();
            for (JsonElement e : gifts()) {
                JsonObject gift = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("giftName", gift.get("name"));
                item.add("iconUrl", gift.get("iconUrl"));
                item.add("price", gift.get("price"));
                item.addProperty("count", counts.getOrDefault(gift.get("id").getAsInt(), 0));
                list.add(item);
            }
            return list;
        });
        backend.on("gift/wall-gift/desc", call -> {
            JsonObject desc = new JsonObject();
            desc.addProperty("highLightCnt", wallCounts(call).size());
            desc.addProperty("totalCnt", gifts().size());
            return desc;
        });
        // The coin products of the pay page; paying goes through the app's billing stand-in, which never pays.
        backend.on("pay/product-list", call -> {
            call.user();
            return data.get("coinProducts").deepCopy();
        });
        backend.on("exchange/config", call -> {
            JsonObject config = new JsonObject();
            config.addProperty("cash", cash(call.user()));
            config.add("toCoinConfig", data.get("exchangeItems").deepCopy());
            return config;
        });
        backend.on("exchange/do", call -> {
            Account me = call.user();
            int yuan = Integer.parseInt(call.required("amount"));
            int itemId = Integer.parseInt(call.required("itemId"));
            if (itemId > 0) {
                yuan = -1;
                for (JsonElement item : data.getAsJsonArray("exchangeItems")) {
                    if (item.getAsJsonObject().get("itemId").getAsInt() == itemId) {
                        yuan = item.getAsJsonObject().get("targetValue").getAsInt();
                    }
                }
            }
            takeCash(me, yuan);
            me.profile.addProperty("coin", coin(me) + (long) yuan * data.get("coinsPerYuan").getAsInt());
            me.record(-yuan * 100L, "兑换酷豆（收益）", "");
            me.record((long) yuan * data.get("coinsPerYuan").getAsInt(), "收益兑换酷豆", "");
            return true;
        });
        backend.on("pay/withdraw-info", call -> {
            Map<String, JsonObject> accounts = withdrawAccounts.getOrDefault(call.user().userId, new HashMap<>());
            JsonObject info = new JsonObject();
            info.add("alipayInfo", accounts.get("alipay"));
            info.add("bankInfo", accounts.get("bank"));
            info.addProperty("lastWithdrawType", accounts.containsKey("last") ? accounts.get("last").get("way").getAsString() : "alipay");
            info.addProperty("showAlipay", true);
            info.addProperty("showBank", true);
            return info;
        });
        backend.on("pay/withdraw", call -> {
            Account me = call.user();
            String way = "1".equals(call.required("type")) ? "bank" : "alipay";
            JsonObject account = new JsonObject();
            account.addProperty("realAccount", call.required("account"));
            account.addProperty("realName", call.required("name"));
            takeCash(me, Integer.parseInt(call.required("amount")));
            me.record(-Integer.parseInt(call.required("amount")) * 100L, "提现（收益）", "");
            Map<String, JsonObject> accounts = withdrawAccounts.computeIfAbsent(me.userId, k -> new HashMap<>());
            accounts.put(way, account);
            JsonObject last = new JsonObject();
            last.addProperty("way", way);
            accounts.put("last", last);
            return true;
        });
    }

    /**
     * Users by the coins of the gifts they sent (type 0, wealth) or received (type 1, charm) in the
     * period dateType (0 today, 1 this week, 2 this month, 3 yesterday, 4 last week), highest
     * first; only gifts sent in roomId, to or from userId, and users of familyId, when given.
     */
    private JsonObject rankList(Call call) {
        call.user();
        boolean wealth = intParam(call, "type", 0) == 0;
        int page = Math.max(1, intParam(call, "page", 1));
        String roomId = call.str("roomId");
        String userId = call.str("userId");
        String familyId = call.str("familyId");
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        LocalDate[] periods = {today, today.plusDays(1), monday, monday.plusWeeks(1), today.withDayOfMonth(1),
                today.withDayOfMonth(1).plusMonths(1), today.minusDays(1), today, monday.minusWeeks(1), monday};
        int dateType = intParam(call, "dateType", 0);
        if (dateType < 0 || dateType > 4) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "时间类型错误");
        }
        long from = periods[dateType * 2].atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long to = periods[dateType * 2 + 1].atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Account, Long> totals = new LinkedHashMap<>();
        for (Record r : records) {
            Account ranked = wealth ? r.from : r.to;
            Account other = wealth ? r.to : r.from;
            if (r.createTime < from || r.createTime >= to
                    || (!roomId.isEmpty() && !roomId.equals(r.roomId))
                    || (!userId.isEmpty() && !userId.equals(other.userId))
                    || (!familyId.isEmpty() && !(ranked.profile.has("familyId")
                    && familyId.equals(ranked.profile.get("familyId").getAsString())))) {
                continue;
            }
            totals.merge(ranked, r.coins(), Long::sum);
        }
        List<Map.Entry<Account, Long>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < sorted.size() && list.size() < PAGE_SIZE; i++) {
            Account account = sorted.get(i).getKey();
            JsonObject item = new JsonObject();
            item.addProperty("rank", i + 1);
            item.addProperty("userId", account.userId);
            item.add("nickname", account.profile.get("nickname"));
            item.add("avatar", account.profile.get("avatar"));
            item.addProperty("value", sorted.get(i).getValue());
            list.add(item);
        }
        JsonObject rank = new JsonObject();
        rank.add("list", list);
        return rank;
    }

    private JsonArray gifts() {
        return data.getAsJsonArray("gifts");
    }

    /** The gifts offered to a pair matched in a blind-date room (matchGifts). */
    JsonArray matchGifts() {
        JsonArray list = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("matchGifts")) {
            list.add(gift(id.getAsInt()));
        }
        return list;
    }

    private JsonObject gift(int id) {
        for (JsonElement gift : gifts()) {
            if (gift.getAsJsonObject().get("id").getAsInt() == id) {
                return gift.getAsJsonObject();
            }
        }
        throw new ApiError(Backend.CODE_BAD_REQUEST, "礼物不存在");
    }

    private static JsonObject giftType(int type, String name, JsonArray gifts) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("typeName", name);
        item.add("list", gifts);
        return item;
    }

    private Map<Integer, Integer> backpack(Account account) {
        return backpacks.computeIfAbsent(account.userId, k -> new HashMap<>());
    }

    /** How many of each gift the wall's user received (type 0) or sent (type 1); lit gifts only. */
    private Map<Integer, Integer> wallCounts(Call call) {
        call.user();
        String userId = call.required("userId");
        boolean received = intParam(call, "type", 0) == 0;
        Map<Integer, Integer> counts = new HashMap<>();
        for (Record r : records) {
            if ((received ? r.to : r.from).userId.equals(userId)) {
                counts.merge(r.gift.get("id").getAsInt(), r.count, Integer::sum);
            }
        }
        return counts;
    }

    long coin(Account account) {
        if (!account.profile.has("coin")) {
            account.profile.addProperty("coin", data.get("newUserCoin").getAsLong());
        }
        return account.profile.get("coin").getAsLong();
    }

    private static long cash(Account account) {
        return account.profile.has("cash") ? account.profile.get("cash").getAsLong() : 0;
    }

    /** Takes whole yuan out of the account's cash, which is kept in fen. */
    private static void takeCash(Account account, int yuan) {
        if (yuan <= 0) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "数量错误");
        }
        if (cash(account) < yuan * 100L) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "余额不足");
        }
        account.profile.addProperty("cash", cash(account) - yuan * 100L);
    }

    /** The coins of the gifts sent in the room from from up to to (epoch ms): a family's room statistics. */
    long roomIncome(String roomId, long from, long to) {
        long coins = 0;
        for (Record r : roomGifts(roomId, from)) {
            if (r.createTime < to) coins += r.coins();
        }
        return coins;
    }

    private static int intParam(Call call, String key, int absent) {
        return call.str(key).isEmpty() ? absent : Integer.parseInt(call.str(key));
    }
}
