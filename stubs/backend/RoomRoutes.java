// Backend stand-in: voice room endpoints (detail, join and leave, seats and mics, countdowns, open red packets, roles, closing, the room's operations and lists, the blind-date show) and the public chat (info, history, send), over the rooms in home-data.json; room changes go to the room as chat-room messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import app.chatroom2.MessageType;
import backend.Backend.ApiError;
import backend.Backend.Call;

/**
 * Each room keeps its seats (index 0 is the host's), who is in it, its locked seats and its charm
 * in memory. A room's answer is the app's RoomInfo: the home list's fields plus channelId, seatList,
 * seatCountDownList, onlineCnt and the asking user's like flag. Seat counts follow the category:
 * one-to-one rooms (0, 4) have 2 seats, radio rooms (3) 5, the others 9. Each seeded room's owner
 * is a seeded account named as the room's ownerNickname, a created room's its creator; the asking
 * user's role is the app's: 0 owner, 1 manager, 2 user. A room is open (status 1) until its owner
 * closes it; its owner's join opens it again. Seat, mic and gift changes, closing and clearing the
 * chat are sent to the room's chat room (Backend.roomMessage) in the app's message format.
 * A group blind-date show (room/dating-op, run by the owner and managers) goes 0 none, 2 choosing
 * (each seated user picks another seated user, kept secret; nextStepSec counts down the round), 3
 * the round's result (the picks, then the pairs who picked each other with the gifts offered to
 * them, or a failure), and back to 0 at the end of the game, which takes the players off the seats.
 */
class RoomRoutes {
    static final int CODE_NO_ROOM = 4004;
    static final int HISTORY_PAGE = 20;
    /** The app asks for the password (PasswordDialog) on this code. */
    static final int CODE_WRONG_PASSWORD = 10040011;
    static final int PAGE_SIZE = 20;
    static final int DATING_CHOOSING = 2;
    static final int DATING_RESULT = 3;
    static final int DATING_ROUND_SEC = 60;
    /** What the app's delay dialog charges for one more minute. */
    static final int DATING_DELAY_COIN = 50;

    final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    /** Each room's black list (RoomExtraRoutes' room/block-op): those on it cannot join. */
    final Map<String, Set<String>> blocked = new HashMap<>();
    /** The room each user joined last. */
    private final Map<String, String> joined = new HashMap<>();
    private final Map<String, Live> live = new HashMap<>();
    private final Map<String, Set<String>> managers = new HashMap<>();
    private final List<JsonObject> publicChat = new ArrayList<>();
    /** A PK room's blue and red scores (RoomPlayRoutes). */
    Function<String, JsonArray> pkResult = roomId -> new JsonArray();
    /** Told of each gift sent in a room, by room and sender (RoomPlayRoutes: the PK score). */
    java.util.function.BiConsumer<String, Account> giftSent = (roomId, from) -> { };
    private final Backend backend;
    private final GiftRoutes gifts;

    /** A room's changing state. */
    private static final class Live {
        final JsonObject[] seats;
        /** When each seat's mic countdown ends (the machine's milliseconds), 0 for none. */
        final long[] countDown;
        final Set<String> users = new LinkedHashSet<>();
        final Set<String> likedBy = new LinkedHashSet<>();
        final boolean[] locked;
        /** Charm (gift value received in the room): by receiver, the value from each sender. */
        final Map<String, Map<String, Long>> charm = new HashMap<>();
        boolean closed;
        /** When the room went on air (created, or reopened by its owner), and the coins of the gifts sent in it since then. */
        long onAirSince = System.currentTimeMillis();
        long turnover;
        boolean muted;
        boolean lockedRoom;
        boolean msgClosed;
        int datingShowId;
        int datingStep;
        long datingDeadline;
        /** This round's picks: chooser to chosen. */
        final Map<String, String> datingPicks = new LinkedHashMap<>();
        JsonArray datingSelectList = new JsonArray();

        Live(int seatCount) {
            seats = new JsonObject[seatCount];
            countDown = new long[seatCount];
            locked = new boolean[seatCount];
        }
    }

    RoomRoutes(Backend backend, GiftRoutes gifts) {
        this.backend = backend;
        this.gifts = gifts;
        InputStream in = RoomRoutes.class.getResourceAsStream("home-data.json");
        if (in == null) {
            throw new IllegalStateException("home-data.json missing");
        }
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement room : data.getAsJsonArray("rooms")) {
            JsonObject seeded = room.getAsJsonObject();
            Account owner = backend.state.account("seed:room-owner-" + seeded.get("ownerNickname").getAsString(), "");
            owner.profile.add("nickname", seeded.get("ownerNickname"));
            owner.profile.addProperty("gender", 1);
            owner.profile.add("province", seeded.get("ownerProvince"));
            seeded.addProperty("ownerId", owner.userId);
            rooms.put(seeded.get("roomId").getAsString(), seeded);
        }
        // Only the room endpoints know a room's password.
        for (Map.Entry<String, JsonElement> password : data.getAsJsonObject("passwords").entrySet()) {
            rooms.get(password.getKey()).add("password", password.getValue());
        }
        backend.on("room/detail", call -> info(call.required("roomId"), call.user()));
        backend.on("room/join", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live room = room(roomId);
            if (room.closed && role(roomId, user.userId) != 0) throw new ApiError(CODE_NO_ROOM, "房间已关闭");
            if (blocked.getOrDefault(roomId, Set.of()).contains(user.userId)) throw new ApiError(Backend.CODE_BAD_REQUEST, "你已被拉黑，无法进入该房间");
            JsonObject seeded = rooms.get(roomId);
            String password = seeded.has("password") ? seeded.get("password").getAsString() : "";
            if (!password.isEmpty() && role(roomId, user.userId) != 0 && !password.equals(call.str("password"))) throw new ApiError(CODE_WRONG_PASSWORD, "密码不正确");
            if (room.closed) {
                room.onAirSince = System.currentTimeMillis();
                room.turnover = 0;
            }
            room.closed = false;
            // a user is in one room at a time: joining another leaves the one they were in
            String before = joined.get(user.userId);
            if (before != null && !before.equals(roomId)) leave(before, user);
            room.users.add(user.userId);
            joined.put(user.userId, roomId);
            return info(roomId, user);
        });
        backend.on("room/verify", call -> {
            call.user();
            room(call.required("roomId"));
            return true;
        });
        // The owner closes the room: everyone is sent out (the room-closed message) and taken off the seats.
        backend.on("room/close", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live room = room(roomId);
            if (role(roomId, user.userId) != 0) throw new ApiError(Backend.CODE_BAD_REQUEST, "没有权限");
            room.closed = true;
            room.users.clear();
            Arrays.fill(room.seats, null);
            backend.roomMessage(roomId, MessageType.CLOSEROOM, new JsonObject(), user);
            JsonObject info = new JsonObject();
            info.add("title", rooms.get(roomId).get("title"));
            info.add("cover", rooms.get(roomId).get("cover"));
            info.addProperty("openTime", (System.currentTimeMillis() - room.onAirSince) / 1000);
            info.addProperty("turnover", String.valueOf(room.turnover));
            return info;
        });
        backend.on("room/leave", call -> {
            leave(call.required("roomId"), call.user());
            return true;
        });
        backend.on("room/up-seat", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live room = room(roomId);
            if (seatOf(room, user.userId) >= 0) throw new ApiError(Backend.CODE_BAD_REQUEST, "已在麦上");
            int index = call.str("seatIndex").isEmpty() ? freeSeat(room) : call.params.get("seatIndex").getAsInt();
            if (index < 0 || index >= room.seats.length || room.seats[index] != null || room.locked[index]) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "麦位已满");
            }
            room.users.add(user.userId);
            room.seats[index] = occupant(user);
            seatsChanged(roomId, user);
            return info(roomId, user);
        });
        backend.on("room/down-seat", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live room = room(roomId);
            int index = call.str("seatIndex").isEmpty() ? seatOf(room, user.userId) : call.params.get("seatIndex").getAsInt();
            if (index >= 0 && index < room.seats.length) {
                room.seats[index] = null;
                room.countDown[index] = 0;
                seatsChanged(roomId, user);
            }
            return info(roomId, user);
        });
        // opType 0 opens the caller's mic, 1 closes it, 2 starts a countdown of countDownSec.
        backend.on("room/mic", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live room = room(roomId);
            int index = seatOf(room, user.userId);
            if (index < 0) throw new ApiError(Backend.CODE_BAD_REQUEST, "不在麦上");
            int opType = call.params.get("opType").getAsInt();
            if (opType == 2) {
                countDown(roomId, index, call.params.get("countDownSec").getAsInt(), user);
            } else {
                room.seats[index].addProperty("mute", opType == 1);
                seatsChanged(roomId, user);
            }
            return info(roomId, user);
        });
        backend.on("room/set-count-down", call -> {
            Live room = room(call.required("roomId"));
            int index = seatOf(room, call.required("userId"));
            if (index < 0) throw new ApiError(Backend.CODE_BAD_REQUEST, "不在麦上");
            countDown(call.required("roomId"), index, call.params.get("countDownSec").getAsInt(), call.user());
            return true;
        });
        backend.on("room/like", call -> {
            Account user = call.user();
            Live room = room(call.required("roomId"));
            if (call.params.get("liked").getAsBoolean()) room.likedBy.add(user.userId);
            else room.likedBy.remove(user.userId);
            return true;
        });
        backend.on("chat/send-text", call -> {
            Account user = call.user();
            JsonObject chat = new JsonObject();
            chat.addProperty("id", publicChat.size() + 1);
            chat.addProperty("userId", user.userId);
            chat.add("nickname", user.profile.get("nickname"));
            chat.add("avatar", user.profile.get("avatar"));
            chat.addProperty("text", call.required("text"));
            chat.addProperty("headline", call.str("headLine").equals("true"));
            chat.addProperty("timestamp", System.currentTimeMillis());
            publicChat.add(chat);
            backend.chatRoomMessage(backend.data.getAsJsonObject("config").get("notifyChannel").getAsString(), MessageType.FullTxt, chat, user);
            return true;
        });
        // The public chat's page of up to HISTORY_PAGE messages before the message "id" (else the latest), oldest first.
        backend.on("chat/history", call -> {
            int before = call.str("id").isEmpty() ? publicChat.size() + 1 : call.params.get("id").getAsInt();
            JsonObject answer = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject chat : publicChat.subList(Math.max(0, before - 1 - HISTORY_PAGE), Math.max(0, Math.min(before - 1, publicChat.size())))) {
                if (chat.get("headline").getAsBoolean()) answer.add("headChat", chat);
                list.add(chat);
            }
            answer.add("chatList", list);
            return answer;
        });
        // Owner and managers lock (or unlock) an empty seat.
        backend.on("room/operate-seat", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live room = managed(roomId, user);
            int index = call.params.get("seatIndex").getAsInt();
            if (index < 0 || index >= room.seats.length) throw new ApiError(Backend.CODE_BAD_REQUEST, "麦位不存在");
            room.locked[index] = !room.locked[index];
            seatsChanged(roomId, user);
            return true;
        });
        backend.on("room/clear-msg", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            managed(roomId, user);
            backend.roomMessage(roomId, MessageType.ClearWordList, new JsonObject(), user);
            return true;
        });
        backend.on("room/mute", call -> {
            Account user = call.user();
            Live room = managed(call.required("roomId"), user);
            room.muted = !room.muted;
            return true;
        });
        backend.on("room/lock", call -> {
            Account user = call.user();
            Live room = managed(call.required("roomId"), user);
            room.lockedRoom = !room.lockedRoom;
            return true;
        });
        // Owner and managers open (status true) or close the room's public chat.
        backend.on("room/room-msg-status", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live room = managed(roomId, user);
            room.msgClosed = !Boolean.parseBoolean(call.str("status"));
            backend.roomMessage(roomId, room.msgClosed ? MessageType.PUBSCREEN_CLOSE : MessageType.PUBSCREEN_OPEN, new JsonObject(), user);
            return true;
        });
        backend.on("room/flag", call -> {
            managed(call.required("roomId"), call.user());
            return true;
        });
        backend.on("room/user-status", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            String userId = call.str("userId").isEmpty() ? user.userId : call.str("userId");
            JsonObject status = new JsonObject();
            status.addProperty("inRoom", room(roomId).users.contains(userId));
            status.addProperty("seatIndex", seatOf(room(roomId), userId));
            status.addProperty("role", role(roomId, userId));
            return status;
        });
        // The gifts a user on a seat received in the room, by sender: the seat's charm value.
        backend.on("room/seat-charm-value-detail", call -> {
            call.user();
            String roomId = call.required("roomId");
            room(roomId);
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Long> e : room(roomId).charm.getOrDefault(call.required("userId"), new HashMap<>()).entrySet()) {
                JsonObject item = member(roomId, backend.state.byId.get(e.getKey()));
                item.addProperty("charmValue", String.valueOf(e.getValue()));
                list.add(item);
            }
            return list;
        });
        // Owner and managers clear the charm of one user, or of everyone in the room.
        backend.on("room/clear/charm", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live room = managed(roomId, user);
            if (call.str("userId").isEmpty()) room.charm.clear();
            else room.charm.remove(call.str("userId"));
            seatsChanged(roomId, user);
            return true;
        });
        // The users in the room, 20 to a page, with their roles.
        backend.on("room/v2/user-list", call -> {
            call.user();
            String roomId = call.required("roomId");
            List<String> users = new ArrayList<>(room(roomId).users);
            int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(users.size(), page * PAGE_SIZE); i++) {
                list.add(member(roomId, backend.state.byId.get(users.get(i))));
            }
            JsonObject answer = new JsonObject();
            answer.add("userList", list);
            answer.addProperty("count", users.size());
            return answer;
        });
        // opType 0 round start, 1 round end, 2 end game, 3 delay (owner and managers); 4 a seated user picks toUserId.
        backend.on("room/dating-op", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            int opType = call.params.get("opType").getAsInt();
            Live room = opType == 4 ? room(roomId) : managed(roomId, user);
            if (opType != 0 && (room.datingStep == 0 || !call.str("showId").equals(String.valueOf(room.datingShowId)))) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "相亲已结束");
            }
            if (opType != 0 && opType != 2 && room.datingStep != DATING_CHOOSING) throw new ApiError(Backend.CODE_BAD_REQUEST, "不在选择环节");
            if (opType == 0) {
                if (room.datingStep == 0) room.datingShowId++;
                room.datingPicks.clear();
                room.datingSelectList = new JsonArray();
                room.datingDeadline = System.currentTimeMillis() + DATING_ROUND_SEC * 1000L;
                datingStep(roomId, DATING_CHOOSING, user);
            } else if (opType == 1) {
                datingResult(roomId, user);
            } else if (opType == 2) {
                room.datingPicks.clear();
                room.datingSelectList = new JsonArray();
                for (int i = 1; i < room.seats.length; i++) {
                    room.seats[i] = null;
                    room.countDown[i] = 0;
                }
                seatsChanged(roomId, user);
                datingStep(roomId, 0, user);
            } else if (opType == 3) {
                if (gifts.coin(user) < DATING_DELAY_COIN) throw new ApiError(GiftRoutes.CODE_NO_COIN, "酷豆不足");
                user.profile.addProperty("coin", gifts.coin(user) - DATING_DELAY_COIN);
                user.record(-DATING_DELAY_COIN, "相亲延时", "");
                room.datingDeadline += 60_000L;
                datingStep(roomId, DATING_CHOOSING, user);
            } else {
                String to = call.required("toUserId");
                if (seatOf(room, user.userId) < 0 || seatOf(room, to) < 0 || to.equals(user.userId)) {
                    throw new ApiError(Backend.CODE_BAD_REQUEST, "只能选择麦上的其他嘉宾");
                }
                room.datingPicks.put(user.userId, to);
            }
            return true;
        });
        // The latest headline and the public chat: its latest page when "simple" (the room's history tab).
        backend.on("chat/info", call -> {
            JsonObject answer = new JsonObject();
            JsonArray list = new JsonArray();
            boolean simple = call.str("simple").equals("true");
            for (int i = 0; i < publicChat.size(); i++) {
                if (publicChat.get(i).get("headline").getAsBoolean()) answer.add("headChat", publicChat.get(i));
                if (!simple || i >= publicChat.size() - HISTORY_PAGE) list.add(publicChat.get(i));
            }
            answer.add("chatList", list);
            return answer;
        });
    }

    /** Whether the user has favourited the room (room/like). */
    boolean liked(String roomId, Account user) {
        return room(roomId).likedBy.contains(user.userId);
    }

    /** A room's user as the room's user lists give it. */
    JsonObject member(String roomId, Account account) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", account.userId);
        item.add("showUserId", account.profile.get("showUserId"));
        item.add("nickname", account.profile.get("nickname"));
        item.add("avatar", account.profile.get("avatar"));
        item.add("gender", account.profile.get("gender"));
        item.addProperty("role", role(roomId, account.userId));
        return item;
    }

    /** The app's room roles: 0 owner, 1 manager, 2 user. */
    int role(String roomId, String userId) {
        JsonObject room = rooms.get(roomId);
        return room != null && room.get("ownerId").getAsString().equals(userId) ? 0 : managers(roomId).contains(userId) ? 1 : 2;
    }

    Set<String> managers(String roomId) {
        return managers.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
    }

    /** The user leaves the room, and its seat if they had one. */
    private void leave(String roomId, Account user) {
        Live room = room(roomId);
        room.users.remove(user.userId);
        int seat = seatOf(room, user.userId);
        if (seat >= 0) {
            room.seats[seat] = null;
            seatsChanged(roomId, user);
        }
    }

    /** The room the user is in (the one they joined last, while they are still in it), else null. */
    String currentRoom(String userId) {
        String roomId = joined.get(userId);
        return roomId != null && room(roomId).users.contains(userId) ? roomId : null;
    }

    /** Whether the owner has closed the room (until they join it again). */
    boolean closed(String roomId) {
        return room(roomId).closed;
    }

    /** The users in the room. */
    Set<String> users(String roomId) {
        return room(roomId).users;
    }

    /** The room for an owner's or a manager's operation. */
    private Live managed(String roomId, Account user) {
        Live room = room(roomId);
        if (role(roomId, user.userId) == 2) throw new ApiError(Backend.CODE_BAD_REQUEST, "没有权限");
        return room;
    }

    /** Takes a user off the room's seats (a manager's 抱下麦, or a kick); false when not seated. */
    boolean takeOffSeat(String roomId, String userId, Account by) {
        Live room = room(roomId);
        int seat = seatOf(room, userId);
        if (seat < 0) return false;
        room.seats[seat] = null;
        room.countDown[seat] = 0;
        seatsChanged(roomId, by);
        return true;
    }

    /** Opens (0) or closes (1) a seated user's mic. */
    void muteSeat(String roomId, String userId, boolean mute, Account by) {
        Live room = room(roomId);
        int seat = seatOf(room, userId);
        if (seat < 0) throw new ApiError(Backend.CODE_BAD_REQUEST, "不在麦上");
        room.seats[seat].addProperty("mute", mute);
        seatsChanged(roomId, by);
    }

    /** A gift sent in the room: the receiver's charm grows and the room sees the gift (its line and animation). */
    void gift(String roomId, Account from, Account to, JsonObject gift, int count, long value) {
        Live room = room(roomId);
        room.charm.computeIfAbsent(to.userId, k -> new HashMap<>()).merge(from.userId, value, Long::sum);
        room.turnover += value;
        JsonObject anim = new JsonObject();
        anim.addProperty("roomId", roomId);
        anim.addProperty("userId", from.userId);
        anim.add("nickname", from.profile.get("nickname"));
        anim.add("avatar", from.profile.get("avatar"));
        anim.addProperty("toUserId", to.userId);
        anim.add("toNickname", to.profile.get("nickname"));
        anim.add("toAvatar", to.profile.get("avatar"));
        anim.addProperty("giftId", gift.get("id").getAsString());
        anim.add("giftName", gift.get("name"));
        anim.add("iconUrl", gift.get("iconUrl"));
        anim.addProperty("giftPrice", gift.get("price").getAsString());
        anim.addProperty("giftType", gift.has("giftType") ? gift.get("giftType").getAsString() : "0");
        anim.addProperty("giftNumber", count);
        anim.addProperty("count", String.valueOf(count));
        anim.addProperty("needAnim", true);
        JsonObject message = new JsonObject();
        message.add("data", anim);
        backend.roomMessage(roomId, MessageType.Gift, message, from);
        if (seatOf(room, to.userId) >= 0) seatsChanged(roomId, from);
        giftSent.accept(roomId, from);
    }

    /** The show's step (DatingRoomStepBean), kept and sent to the room. */
    private void datingStep(String roomId, int step, Account by) {
        Live room = room(roomId);
        room.datingStep = step;
        JsonObject bean = new JsonObject();
        bean.addProperty("step", step);
        bean.addProperty("datingShowId", room.datingShowId);
        bean.addProperty("nextStepSec", nextStepSec(room));
        backend.roomMessage(roomId, MessageType.DatingStrp, bean, by);
    }

    /** The seconds left of the choosing step, else 0. */
    private static long nextStepSec(Live room) {
        return room.datingStep == DATING_CHOOSING ? Math.max(0, (room.datingDeadline - System.currentTimeMillis()) / 1000) : 0;
    }

    /** The round's end: everyone's picks, the result step, then the pairs who picked each other and their gifts, or a failure; both with the animation's file. */
    private void datingResult(String roomId, Account by) {
        Live room = room(roomId);
        String svga = backend.moments.store("svga/dating.svga", "SVGA placeholder".getBytes(StandardCharsets.UTF_8));
        JsonArray pairs = new JsonArray();
        for (Map.Entry<String, String> pick : room.datingPicks.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("userId", pick.getKey());
            item.addProperty("toUserId", pick.getValue());
            room.datingSelectList.add(item);
            if (pick.getKey().compareTo(pick.getValue()) < 0 && pick.getKey().equals(room.datingPicks.get(pick.getValue()))) {
                JsonObject pair = item.deepCopy();
                pair.add("avatar", backend.state.byId.get(pick.getKey()).profile.get("avatar"));
                pair.add("toAvatar", backend.state.byId.get(pick.getValue()).profile.get("avatar"));
                pair.addProperty("svga", svga);
                pairs.add(pair);
            }
        }
        JsonObject selected = new JsonObject();
        selected.add("selectList", room.datingSelectList);
        backend.roomMessage(roomId, MessageType.DatingSelectList, selected, by);
        datingStep(roomId, DATING_RESULT, by);
        if (pairs.isEmpty()) {
            JsonObject failed = new JsonObject();
            failed.addProperty("svga", svga);
            backend.roomMessage(roomId, MessageType.DatingFail, failed, by);
            return;
        }
        JsonObject succeeded = new JsonObject();
        succeeded.add("list", pairs);
        backend.roomMessage(roomId, MessageType.DatingSuc, succeeded, by);
        succeeded.add("matchGiftList", gifts.matchGifts());
        backend.roomMessage(roomId, MessageType.DatingSelectRing, succeeded, by);
    }

    /** A seat's mic countdown starts, and the room hears the seconds left of every seat's. */
    private void countDown(String roomId, int seat, int seconds, Account by) {
        Live room = room(roomId);
        room.countDown[seat] = System.currentTimeMillis() + seconds * 1000L;
        backend.roomMessage(roomId, MessageType.MicCoutDownTimeRefresh, countDowns(room), by);
    }

    private static JsonArray countDowns(Live room) {
        JsonArray left = new JsonArray();
        for (long end : room.countDown) left.add(Math.max(0, (end - System.currentTimeMillis() + 999) / 1000));
        return left;
    }

    /** The room's seats, as the seat list the app reads, sent to the room. */
    void seatsChanged(String roomId, Account by) {
        backend.roomMessage(roomId, MessageType.MicRefresh, seatList(roomId), by);
    }

    private JsonArray seatList(String roomId) {
        Live room = room(roomId);
        JsonArray seats = new JsonArray();
        for (int i = 0; i < room.seats.length; i++) {
            JsonObject seat = room.seats[i] == null ? new JsonObject() : room.seats[i].deepCopy();
            seat.addProperty("seatIndex", i);
            seat.addProperty("locked", room.locked[i]);
            if (rooms.get(roomId).has("bossSeat") && rooms.get(roomId).get("bossSeat").getAsInt() == i) seat.addProperty("bossSeat", true);
            if (room.seats[i] != null) {
                long charm = 0;
                for (long value : room.charm.getOrDefault(room.seats[i].get("userId").getAsString(), new HashMap<>()).values()) charm += value;
                seat.addProperty("charmValue", charm);
            }
            seats.add(seat);
        }
        return seats;
    }

    private Live room(String roomId) {
        JsonObject room = rooms.get(roomId);
        if (room == null) throw new ApiError(CODE_NO_ROOM, "房间不存在");
        return live.computeIfAbsent(roomId, id -> new Live(seatCount(room.get("category").getAsInt())));
    }

    int seatCount(JsonObject room) {
        return room(room.get("roomId").getAsString()).seats.length;
    }

    /** The user's seat in the room, else -1. */
    int seatIndex(String roomId, String userId) {
        return seatOf(room(roomId), userId);
    }

    private static int seatCount(int category) {
        return category == 0 || category == 4 ? 2 : category == 3 ? 5 : 9;
    }

    private static int seatOf(Live room, String userId) {
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i] != null && room.seats[i].get("userId").getAsString().equals(userId)) return i;
        }
        return -1;
    }

    /** The first free seat after the host's that is not locked, else -1. */
    private static int freeSeat(Live room) {
        for (int i = 1; i < room.seats.length; i++) {
            if (room.seats[i] == null && !room.locked[i]) return i;
        }
        return -1;
    }

    private static JsonObject occupant(Account user) {
        JsonObject seat = new JsonObject();
        seat.addProperty("userId", user.userId);
        seat.add("nickname", user.profile.get("nickname"));
        if (user.profile.has("avatar")) seat.add("avatar", user.profile.get("avatar"));
        if (user.profile.has("gender")) seat.add("gender", user.profile.get("gender"));
        seat.addProperty("mute", false);
        return seat;
    }

    private JsonObject info(String roomId, Account user) {
        Live room = room(roomId);
        JsonObject info = rooms.get(roomId).deepCopy();
        info.remove("password");
        info.addProperty("like", room.likedBy.contains(user.userId));
        info.addProperty("onlineCnt", room.users.size());
        info.addProperty("channelId", Backend.channel(roomId));
        info.addProperty("role", role(roomId, user.userId));
        info.addProperty("status", room.closed ? 0 : 1);
        info.addProperty("mute", room.muted);
        info.addProperty("msgClosed", room.msgClosed);
        info.add("seatList", seatList(roomId));
        if (info.get("category").getAsInt() == 6) info.add("pkResult", pkResult.apply(roomId));
        if (info.has("pkEndsAt")) info.addProperty("pkNextSec", Math.max(0, (info.remove("pkEndsAt").getAsLong() - System.currentTimeMillis()) / 1000));
        info.add("seatCountDownList", countDowns(room));
        info.addProperty("datingStep", room.datingStep);
        info.addProperty("datingShowId", room.datingShowId);
        info.addProperty("nextStepSec", nextStepSec(room));
        info.add("datingSelectList", room.datingSelectList);
        return info;
    }
}
