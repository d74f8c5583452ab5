// Backend stand-in: the voice room's own endpoints (create, settings, managers, black list, music list) and red packets (room and personal: send, open, receivers); coins are the account's, as GiftRoutes keeps them.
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chatroom2.MessageType;
import backend.Backend.ApiError;
import backend.Backend.Call;

/**
 * Rooms created here are kept by id with their owner; RoomRoutes keeps every room's managers and
 * gives the roles (the app's: 0 owner, 1 manager, 2 user). A red packet's coins leave the
 * sender's balance when it is sent and are split into its
 * shares at once (equal, or random for a total); each user opens one share, the last share left
 * when the packet runs out, and the largest share is the best luck. Coin balances are GiftRoutes'.
 */
class RoomExtraRoutes {
    static final int PAGE_SIZE = 20;
    static final long PACKET_LIFETIME_MILLIS = 24 * 60 * 60 * 1000L;

    /** One red packet: its shares still to open and who opened which. */
    static class Packet {
        String id;
        String senderId;
        String roomId;
        String toUserId;
        boolean notifyAll;
        long expireAt;
        final List<Long> shares = new ArrayList<>();
        final Map<String, Long> opened = new LinkedHashMap<>();
    }

    private final Backend backend;
    private final JsonObject data;
    final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    /** RoomRoutes: a created room is joined there, and it keeps the managers. */
    private final RoomRoutes joinable;
    private final GiftRoutes gifts;
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private int nextRoomId = 900001;
    private int nextPacketId = 1;

    RoomExtraRoutes(Backend backend, RoomRoutes joinable, GiftRoutes gifts) {
        this.backend = backend;
        this.joinable = joinable;
        this.gifts = gifts;
        InputStream in = RoomExtraRoutes.class.getResourceAsStream("room-extra-data.json");
        if (in == null) {
            throw new IllegalStateException("room-extra-data.json missing");
        }
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        backend.on("room/create", this::create);
        backend.on("room/update", this::update);
        // The caller's own room, if one was created.
        backend.on("room/check", call -> {
            String me = call.user().userId;
            JsonObject result = new JsonObject();
            result.addProperty("hasRoom", false);
            for (JsonObject room : rooms.values()) {
                if (room.get("ownerId").getAsString().equals(me)) {
                    result.addProperty("hasRoom", true);
                    result.add("roomId", room.get("roomId"));
                }
            }
            return result;
        });
        backend.on("room/setting-info", call -> {
            JsonObject room = room(call);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"cover", "announcement", "title", "password"}) {
                info.add(key, room.get(key));
            }
            return info;
        });
        backend.on("room/user-list", this::managerList);
        backend.on("room/manager-op", this::managerOp);
        backend.on("room/block-op", this::blockOp);
        backend.on("room/block-list", call -> {
            JsonArray list = new JsonArray();
            for (String userId : blocked(room(call))) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", Integer.parseInt(userId));
                list.add(item);
            }
            return list;
        });
        backend.on("room/music", call -> {
            JsonArray music = data.getAsJsonArray("music");
            int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(music.size(), page * PAGE_SIZE); i++) {
                JsonObject item = music.get(i).getAsJsonObject().deepCopy();
                item.addProperty("url", backend.url() + item.get("url").getAsString());
                list.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return result;
        });
        backend.on("room/send-package", this::sendRoomPacket);
        backend.on("im/send-package", call -> {
            Account me = call.user();
            Account to = backend.state.byId.get(call.required("toUserId"));
            if (to == null || to == me) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "用户不存在");
            }
            Packet packet = newPacket(me, positive(call, "totalCoin"), 1, false);
            packet.toUserId = to.userId;
            JsonObject attach = new JsonObject();
            attach.addProperty("packageId", packet.id);
            attach.addProperty("expireTime", packet.expireAt);
            MsgRoutes.sendCustom(me, to, MessageType.PersonRedPack.getId(), attach, "[红包]");
            return true;
        });
        backend.on("room/open-package", call -> open(call, packet(call), null));
        backend.on("im/open-package", call -> open(call, packet(call), call.str("otherUserId")));
        backend.on("room/red-package/open-list", call -> {
            Packet packet = packet(call);
            int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
            long best = packet.shares.isEmpty() ? Math.max(0, packet.opened.values().stream().mapToLong(Long::longValue).max().orElse(0)) : -1;
            List<Map.Entry<String, Long>> opened = new ArrayList<>(packet.opened.entrySet());
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(opened.size(), page * PAGE_SIZE); i++) {
                Account account = backend.state.byId.get(opened.get(i).getKey());
                JsonObject item = new JsonObject();
                item.add("avatar", account.profile.get("avatar"));
                item.add("nickname", account.profile.get("nickname"));
                item.addProperty("openCoin", String.valueOf(opened.get(i).getValue()));
                item.addProperty("bestLuck", opened.get(i).getValue() == best);
                list.add(item);
            }
            return list;
        });
        backend.on("room/exist-package", call -> {
            String roomId = call.required("roomId");
            JsonArray room = new JsonArray();
            JsonArray notifyAll = new JsonArray();
            for (Packet packet : packets.values()) {
                if (!packet.shares.isEmpty() && System.currentTimeMillis() < packet.expireAt
                        && (roomId.equals(packet.roomId) || packet.notifyAll)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("packageId", packet.id);
                    item.addProperty("notifyAll", packet.notifyAll);
                    item.addProperty("expireTime", String.valueOf(packet.expireAt));
                    (packet.notifyAll ? notifyAll : room).add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("roomRedPackageList", room);
            result.add("notifyAllRedPackageList", notifyAll);
            return result;
        });
    }

    private Object create(Call call) {
        Account me = call.user();
        JsonObject room = new JsonObject();
        String roomId = String.valueOf(nextRoomId++);
        room.addProperty("roomId", roomId);
        room.addProperty("showRoomId", roomId);
        room.addProperty("ownerId", me.userId);
        room.add("ownerNickname", me.profile.get("nickname"));
        room.addProperty("title", call.required("title"));
        room.addProperty("cover", call.str("cover"));
        room.addProperty("announcement", call.str("announcement"));
        room.addProperty("password", call.str("password"));
        room.addProperty("secret", !call.str("password").isEmpty());
        room.addProperty("category", 1);
        // Listed under the home tab of its category, and the coldest room until it has a hot value.
        room.add("tab", room.get("category"));
        room.addProperty("hotValue", "0");
        rooms.put(roomId, room);
        joinable.rooms.put(roomId, room);
        JsonObject result = new JsonObject();
        result.addProperty("roomId", roomId);
        return result;
    }

    private Object update(Call call) {
        JsonObject room = room(call);
        if (role(room, call.user().userId) == 2) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "没有权限");
        }
        for (String key : new String[]{"title", "cover", "announcement", "password", "background"}) {
            if (call.params.has(key)) {
                room.addProperty(key, call.str(key));
            }
        }
        if (call.params.has("password")) {
            room.addProperty("secret", !call.str("password").isEmpty());
        }
        // The room's settings message: the room reloads its detail (title, notice, background).
        JsonObject change = new JsonObject();
        change.add("category", room.get("category"));
        change.addProperty("backgroundUrl", room.has("background") ? room.get("background").getAsString() : "");
        backend.roomMessage(room.get("roomId").getAsString(), MessageType.RoomTypeChange, change, call.user());
        JsonObject result = new JsonObject();
        result.add("roomId", room.get("roomId"));
        return result;
    }

    /** The room's owner and managers, owner first ("admin"), else the users in the room, with their roles. */
    private Object managerList(Call call) {
        call.user();
        JsonObject room = room(call);
        String roomId = room.get("roomId").getAsString();
        List<String> ids = new ArrayList<>();
        if (Boolean.parseBoolean(call.str("admin"))) {
            ids.add(room.get("ownerId").getAsString());
            ids.addAll(joinable.managers(roomId));
        } else {
            ids.addAll(joinable.users(roomId));
        }
        int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            list.add(joinable.member(roomId, backend.state.byId.get(ids.get(i))));
        }
        return list;
    }

    /**
     * On another user: opType 0 closes the seated user's mic and 1 opens it, 4 invites them to a seat
     * and 5 takes them off theirs (owner and managers); 2 makes them a manager and 3 takes it back,
     * 6 sends them out of the room (owner only).
     */
    private Object managerOp(Call call) {
        JsonObject room = room(call);
        Account me = call.user();
        String roomId = room.get("roomId").getAsString();
        int op = Integer.parseInt(call.required("opType"));
        String to = call.required("toUserId");
        if (role(room, me.userId) == 2 || (op == 2 || op == 3 || op == 6) && role(room, me.userId) != 0) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "没有权限");
        }
        if (!backend.state.byId.containsKey(to) || role(room, to) == 0) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "用户不存在");
        }
        if (op == 0 || op == 1) {
            joinable.muteSeat(roomId, to, op == 0, me);
        } else if (op == 2) {
            joinable.managers(roomId).add(to);
        } else if (op == 3) {
            joinable.managers(roomId).remove(to);
        } else if (op == 4) {
            JsonObject invite = new JsonObject();
            invite.addProperty("userId", to);
            backend.roomMessage(roomId, MessageType.InviteUpMic, invite, me);
        } else if (op == 5) {
            joinable.takeOffSeat(roomId, to, me);
        } else if (op == 6) {
            joinable.takeOffSeat(roomId, to, me);
            joinable.users(roomId).remove(to);
            backend.kickFromRoom(roomId, backend.state.byId.get(to));
        } else {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "不支持的操作");
        }
        return true;
    }

    /** opType 1 puts userId on the room's black list, 0 takes it off; owner and managers only. */
    private Object blockOp(Call call) {
        JsonObject room = room(call);
        if (role(room, call.user().userId) == 2) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "没有权限");
        }
        String userId = call.required("userId");
        if (!backend.state.byId.containsKey(userId) || role(room, userId) == 0) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "用户不存在");
        }
        int op = Integer.parseInt(call.required("opType"));
        if (op == 1) {
            blocked(room).add(userId);
            String roomId = room.get("roomId").getAsString();
            joinable.takeOffSeat(roomId, userId, call.user());
            joinable.users(roomId).remove(userId);
            backend.kickFromRoom(roomId, backend.state.byId.get(userId));
        } else if (op == 0) {
            blocked(room).remove(userId);
        } else {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "不支持的操作");
        }
        return true;
    }

    /** type 0: count shares of coinPerCount each; type 1: totalCoin split at random into count shares. */
    private Object sendRoomPacket(Call call) {
        Account me = call.user();
        String roomId = call.required("roomId");
        int count = (int) positive(call, "count");
        boolean perCount = call.str("type").isEmpty() || Integer.parseInt(call.str("type")) == 0;
        long total = perCount ? positive(call, "coinPerCount") * count : positive(call, "totalCoin");
        if (total < count) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "每个红包至少1酷豆");
        }
        Packet packet = newPacket(me, total, count, !perCount);
        packet.roomId = roomId;
        packet.notifyAll = Boolean.parseBoolean(call.str("notifyAll"));
        // Announced to the room, whose red-packet badge then shows it.
        JsonObject item = new JsonObject();
        item.addProperty("packageId", packet.id);
        item.addProperty("notifyAll", packet.notifyAll);
        item.addProperty("expireTime", packet.expireAt);
        backend.roomMessage(roomId, MessageType.RedPacket, item, me);
        return true;
    }

    private Packet newPacket(Account sender, long total, int count, boolean random) {
        if (gifts.coin(sender) < total) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "酷豆余额不足");
        }
        sender.profile.addProperty("coin", gifts.coin(sender) - total);
        sender.record(-total, "发出红包", "");
        Packet packet = new Packet();
        packet.id = "rp" + nextPacketId++;
        packet.senderId = sender.userId;
        packet.expireAt = System.currentTimeMillis() + PACKET_LIFETIME_MILLIS;
        long left = total;
        for (int i = count; i > 0; i--) {
            long share = i == 1 ? left : random ? 1 + (long) (State.RANDOM.nextDouble() * (2 * left / i - 1)) : total / count;
            packet.shares.add(share);
            left -= share;
        }
        packets.put(packet.id, packet);
        return packet;
    }

    /** Opens one share for the caller; a personal packet only for its receiver. */
    private Object open(Call call, Packet packet, String otherUserId) {
        Account me = call.user();
        if (packet.toUserId != null && !packet.toUserId.equals(me.userId)) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "这个红包不是给你的");
        }
        if (packet.opened.containsKey(me.userId)) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "已经领过这个红包了");
        }
        if (packet.shares.isEmpty()) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "红包已被抢完");
        }
        if (System.currentTimeMillis() >= packet.expireAt) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "红包已过期");
        }
        long share = packet.shares.remove(packet.shares.size() - 1);
        packet.opened.put(me.userId, share);
        me.profile.addProperty("coin", gifts.coin(me) + share);
        me.record(share, "领取红包", "");
        JsonObject result = new JsonObject();
        result.addProperty("coin", String.valueOf(share));
        result.addProperty("cash", 0);
        return result;
    }

    private Packet packet(Call call) {
        Packet packet = packets.get(call.required("packageId"));
        if (packet == null) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "红包不存在");
        }
        return packet;
    }

    private JsonObject room(Call call) {
        JsonObject room = joinable.rooms.get(call.required("roomId"));
        if (room == null) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "房间不存在");
        }
        return room;
    }

    private Set<String> blocked(JsonObject room) {
        return joinable.blocked.computeIfAbsent(room.get("roomId").getAsString(), k -> new LinkedHashSet<>());
    }

    private int role(JsonObject room, String userId) {
        return joinable.role(room.get("roomId").getAsString(), userId);
    }

    private static long positive(Call call, String key) {
        long value;
        try {
            value = Long.parseLong(call.required(key));
        } catch (NumberFormatException e) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "请输入正确的" + key);
        }
        if (value <= 0) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "请输入正确的" + key);
        }
        return value;
    }
}
