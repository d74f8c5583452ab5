// Backend stand-in: families (guilds): id info, rank, search, a family's centre, members and rooms, applying to join or leave and cancelling, the review of applications, member roles, statistics, editing and dissolving.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend.ApiError;
import backend.Backend.Call;

/**
 * The families seeded from family-data.json (owners, admins and members among the seeded accounts,
 * rooms among the seeded rooms), kept in memory. A user is in one family at most and has one
 * pending application at most: to join a family (status 2) or to leave their own (status 3); the
 * family's owner or an admin accepts or refuses it. A family's hot value is its rooms' hot values
 * plus the coins of the gifts sent in them; this month's value (the monthly rank) is the gifts alone.
 * Lists come 20 to a page.
 */
class FamilyRoutes {
    private static final int PAGE_SIZE = 20;
    private static final int PENDING = -1;

    private static final class Family {
        final String id;
        String showFamilyId;
        String title;
        String cover;
        String announcement;
        Account owner;
        final Set<Account> admins = new LinkedHashSet<>();
        /** Everyone in the family, the owner first. */
        final Set<Account> members = new LinkedHashSet<>();
        final List<String> rooms = new ArrayList<>();

        Family(String id) {
            this.id = id;
        }
    }

    private static final class Apply {
        final String id;
        final Account user;
        final Family family;
        final boolean exit;
        /** -1 while pending, then 1 accepted or 0 refused. */
        int dealResult = PENDING;

        Apply(String id, Account user, Family family, boolean exit) {
            this.id = id;
            this.user = user;
            this.family = family;
            this.exit = exit;
        }
    }

    private final Map<String, Family> families = new LinkedHashMap<>();
    /** Applications, newest first. */
    private final List<Apply> applies = new ArrayList<>();
    private final Map<String, JsonObject> rooms;
    private final GiftRoutes gifts;
    private int nextApplyId = 1;

    FamilyRoutes(Backend backend, Map<String, JsonObject> rooms, GiftRoutes gifts) {
        this.rooms = rooms;
        this.gifts = gifts;
        seed(backend.state);
        backend.on("family/id-info", call -> {
            Account me = call.user();
            Family mine = familyOf(me);
            Apply apply = pending(me);
            boolean owner = mine != null && mine.owner == me;
            boolean admin = mine != null && mine.admins.contains(me);
            JsonObject info = new JsonObject();
            info.addProperty("familyId", mine != null ? mine.id : apply != null ? apply.family.id : "");
            info.addProperty("owner", owner);
            info.addProperty("admin", admin);
            info.addProperty("status", mine == null ? (apply == null ? 0 : 2) : (apply == null ? 1 : 3));
            info.addProperty("applyId", apply == null ? "" : apply.id);
            int applyCnt = 0;
            for (Apply a : applies) {
                if ((owner || admin) && a.family == mine && a.dealResult == PENDING) {
                    applyCnt++;
                }
            }
            info.addProperty("applyCnt", applyCnt);
            return info;
        });
        // scene 1 is this month's ranking, any other the overall one
        backend.on("family/rank", call -> {
            call.user();
            boolean month = "1".equals(call.str("scene"));
            List<JsonObject> list = new ArrayList<>();
            for (Family family : ranked(month)) {
                list.add(rankItem(family, month));
            }
            return page(list, call);
        });
        backend.on("family/search", call -> {
            call.user();
            String content = call.required("content");
            JsonArray list = new JsonArray();
            for (Family family : families.values()) {
                if (family.title.contains(content) || family.showFamilyId.contains(content)) {
                    list.add(rankItem(family, false));
                }
            }
            return list;
        });
        backend.on("family/info", call -> {
            call.user();
            Family family = family(call);
            JsonObject info = new JsonObject();
            info.addProperty("id", Integer.parseInt(family.id));
            info.addProperty("showFamilyId", family.showFamilyId);
            info.addProperty("title", family.title);
            info.addProperty("cover", family.cover);
            info.addProperty("announcement", family.announcement);
            info.addProperty("hotValue", String.valueOf(hot(family, false)));
            info.addProperty("roomCnt", family.rooms.size());
            info.addProperty("memberCnt", family.members.size());
            info.addProperty("totalRank", ranked(false).indexOf(family) + 1);
            info.addProperty("monthRank", hot(family, true) > 0 ? ranked(true).indexOf(family) + 1 : 0);
            return info;
        });
        backend.on("family/members", call -> {
            call.user();
            Family family = family(call);
            boolean onlyAdmin = "true".equals(call.str("onlyAdmin"));
            List<JsonObject> members = new ArrayList<>();
            for (Account member : family.members) {
                if (onlyAdmin && !family.admins.contains(member)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("userId", Integer.parseInt(member.userId));
                for (String field : new String[]{"showUserId", "nickname", "avatar", "gender", "richLevel", "charmLevel"}) {
                    item.add(field, member.profile.get(field));
                }
                item.addProperty("role", member == family.owner ? "OWNER" : family.admins.contains(member) ? "ADMIN" : "MEMBER");
                members.add(item);
            }
            return page(members, call);
        });
        backend.on("family/rooms", call -> {
            call.user();
            List<JsonObject> list = new ArrayList<>();
            for (String roomId : family(call).rooms) {
                JsonObject room = rooms.get(roomId);
                JsonObject item = new JsonObject();
                item.addProperty("roomId", roomId);
                item.add("title", room.get("title"));
                item.add("roomCover", room.get("cover"));
                item.add("ownerNickname", room.get("ownerNickname"));
                list.add(item);
            }
            return page(list, call);
        });
        // applyType 1 asks to leave one's own family (the admin centre sends it to apply-exit), 0 to join one
        Backend.Handler apply = call -> {
            Account me = call.user();
            Family family = family(call);
            boolean exit = "1".equals(call.str("applyType"));
            if (pending(me) != null) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "已有申请在审核中");
            }
            if (exit ? familyOf(me) != family : familyOf(me) != null) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, exit ? "你不在该公会" : "你已加入公会");
            }
            if (exit && family.owner == me) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "会长不能退出公会");
            }
            applies.add(0, new Apply(String.valueOf(nextApplyId++), me, family, exit));
            return true;
        };
        backend.on("family/apply", apply);
        backend.on("family/apply-exit", apply);
        backend.on("family/cancel-apply", call -> {
            Account me = call.user();
            Apply mine = pending(me);
            if (mine == null || !mine.id.equals(call.str("applyId"))) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "申请不存在");
            }
            applies.remove(mine);
            return true;
        });
        backend.on("family/apply-list", call -> {
            Family family = managed(call.user(), null);
            List<JsonObject> list = new ArrayList<>();
            for (Apply a : applies) {
                if (a.family == family) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Integer.parseInt(a.id));
                    item.add("nickname", a.user.profile.get("nickname"));
                    item.add("avatar", a.user.profile.get("avatar"));
                    item.addProperty("desc", a.exit ? "申请退出公会" : "申请加入公会");
                    item.addProperty("dealResult", a.dealResult);
                    list.add(item);
                }
            }
            return page(list, call);
        });
        // op 1 accepts, 0 refuses
        backend.on("family/review-apply", call -> {
            Family family = managed(call.user(), null);
            Apply a = null;
            for (Apply each : applies) {
                if (each.id.equals(call.str("applyId")) && each.family == family) {
                    a = each;
                }
            }
            if (a == null || a.dealResult != PENDING) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "申请不存在或已处理");
            }
            a.dealResult = "1".equals(call.str("op")) ? 1 : 0;
            if (a.dealResult == 1 && a.exit) {
                leave(family, a.user);
            } else if (a.dealResult == 1) {
                join(family, a.user);
            }
            return true;
        });
        // op 0 removes the member, 1 makes them an admin, 2 takes that back; roles are the owner's to give
        backend.on("family/member-op", call -> {
            Account me = call.user();
            Family family = managed(me, family(call));
            Account member = backend.state.byId.get(call.required("memberUserId"));
            String op = call.required("op");
            if (member == null || !family.members.contains(member) || member == family.owner) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "成员不存在");
            }
            if (family.owner != me && (!"0".equals(op) || family.admins.contains(member))) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "没有权限");
            }
            if ("0".equals(op)) {
                leave(family, member);
            } else if ("1".equals(op)) {
                family.admins.add(member);
            } else {
                family.admins.remove(member);
            }
            return true;
        });
        // type 0 today, 1 this week, 2 this month, -1 from startDate to endDate (yyyy-M-d, both days counted)
        backend.on("family/statistics", call -> {
            Family family = managed(call.user(), family(call));
            LocalDate today = LocalDate.now();
            String type = call.str("type");
            LocalDate from = "-1".equals(type) ? date(call.required("startDate")) : "1".equals(type)
                    ? today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                    : "2".equals(type) ? today.withDayOfMonth(1) : today;
            LocalDate to = "-1".equals(type) ? date(call.required("endDate")) : today;
            String content = call.str("content");
            List<JsonObject> list = new ArrayList<>();
            for (String roomId : family.rooms) {
                JsonObject room = rooms.get(roomId);
                String showRoomId = room.get("showRoomId").getAsString();
                if (!room.get("title").getAsString().contains(content) && !showRoomId.contains(content)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("title", room.get("title"));
                item.addProperty("roomId", showRoomId);
                item.add("cover", room.get("cover"));
                item.addProperty("roomCharmValue", String.valueOf(gifts.roomIncome(roomId, millis(from), millis(to.plusDays(1)))));
                list.add(item);
            }
            return page(list, call);
        });
        // admins edit the announcement; the name is the owner's to change
        backend.on("family/update", call -> {
            Account me = call.user();
            Family family = managed(me, family(call));
            String title = call.str("title").trim();
            if (family.owner == me && !title.isEmpty()) {
                family.title = title;
            }
            family.announcement = call.str("announcement");
            return true;
        });
        backend.on("family/dissolve", call -> {
            Account me = call.user();
            Family family = family(call);
            if (family.owner != me) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "只有会长可以解散公会");
            }
            for (Account member : new ArrayList<>(family.members)) {
                leave(family, member);
            }
            applies.removeIf(a -> a.family == family);
            families.remove(family.id);
            return true;
        });
    }

    private void seed(State state) {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                FamilyRoutes.class.getResourceAsStream("family-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = state.account(a.get("key").getAsString(), "");
            account.profile.add("nickname", a.get("nickname"));
            account.profile.add("gender", a.get("gender"));
            account.profile.add("province", a.get("province"));
        }
        for (JsonElement e : data.getAsJsonArray("families")) {
            JsonObject f = e.getAsJsonObject();
            Family family = new Family(String.valueOf(families.size() + 1));
            family.showFamilyId = f.get("showFamilyId").getAsString();
            family.title = f.get("title").getAsString();
            family.cover = f.get("cover").getAsString();
            family.announcement = f.get("announcement").getAsString();
            family.owner = state.account(f.get("owner").getAsString(), "");
            join(family, family.owner);
            for (JsonElement admin : f.getAsJsonArray("admins")) {
                Account account = state.account(admin.getAsString(), "");
                join(family, account);
                family.admins.add(account);
            }
            for (JsonElement member : f.getAsJsonArray("members")) {
                join(family, state.account(member.getAsString(), ""));
            }
            for (JsonElement room : f.getAsJsonArray("rooms")) {
                family.rooms.add(room.getAsString());
            }
            families.put(family.id, family);
        }
    }

    private Family family(Call call) {
        Family family = families.get(call.required("familyId"));
        if (family == null) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "公会不存在");
        }
        return family;
    }

    /** The family the user owns or helps run (the given one, when given). */
    private Family managed(Account user, Family given) {
        Family family = familyOf(user);
        if (family == null || (given != null && given != family) || (family.owner != user && !family.admins.contains(user))) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "没有权限");
        }
        return family;
    }

    private Family familyOf(Account user) {
        for (Family family : families.values()) {
            if (family.members.contains(user)) {
                return family;
            }
        }
        return null;
    }

    private Apply pending(Account user) {
        for (Apply a : applies) {
            if (a.user == user && a.dealResult == PENDING) {
                return a;
            }
        }
        return null;
    }

    /** A profile's family card (user/info): the family the user is in, if any. */
    void addCard(Account user, JsonObject info) {
        Family family = familyOf(user);
        if (family != null) {
            info.addProperty("currentFamilyTitle", family.title);
            info.addProperty("currentFamilyId", Integer.parseInt(family.showFamilyId));
            info.addProperty("currentFamilyCover", family.cover);
            info.addProperty("currentFamilyHotValue", String.valueOf(hot(family, false)));
        }
    }

    /** The gift rank lists (GiftRoutes) read a member's family from the profile. */
    private static void join(Family family, Account user) {
        family.members.add(user);
        user.profile.addProperty("familyId", family.id);
    }

    /** A member who leaves also drops any application still pending. */
    private void leave(Family family, Account user) {
        family.members.remove(user);
        family.admins.remove(user);
        user.profile.remove("familyId");
        applies.removeIf(a -> a.user == user && a.dealResult == PENDING);
    }

    private long hot(Family family, boolean month) {
        long from = month ? millis(LocalDate.now().withDayOfMonth(1)) : 0;
        long hot = 0;
        for (String roomId : family.rooms) {
            hot += gifts.roomIncome(roomId, from, Long.MAX_VALUE);
            if (!month) {
                hot += rooms.get(roomId).get("hotValue").getAsLong();
            }
        }
        return hot;
    }

    private List<Family> ranked(boolean month) {
        List<Family> ranked = new ArrayList<>(families.values());
        ranked.sort((a, b) -> Long.compare(hot(b, month), hot(a, month)));
        return ranked;
    }

    private JsonObject rankItem(Family family, boolean month) {
        JsonObject item = new JsonObject();
        item.addProperty("familyId", family.id);
        item.addProperty("showFamilyId", family.showFamilyId);
        item.addProperty("title", family.title);
        item.addProperty("cover", family.cover);
        item.addProperty("hotValue", String.valueOf(hot(family, month)));
        return item;
    }

    private static JsonArray page(List<JsonObject> items, Call call) {
        int page = call.str("page").isEmpty() ? 1 : Math.max(1, call.params.get("page").getAsInt());
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private static LocalDate date(String text) {
        String[] parts = text.split("-");
        return LocalDate.of(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }

    private static long millis(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
