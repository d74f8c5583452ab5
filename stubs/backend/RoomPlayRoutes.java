// Backend stand-in: the voice room's plays: the game (room/game-op, game/list), PK (init, time, start, end, close, rank list) and the boss seat, over RoomRoutes' rooms; each change is sent to the room.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.chatroom2.MessageType;
import backend.Backend.ApiError;

/**
 * A play changes the room itself (RoomRoutes answers it in RoomInfo): a game makes the room
 * category 5 with its gameId, PK mode category 6, and leaving either brings the category it had
 * back. A PK show (pkShowId) goes 0 ready, 1 running (pkNextSec: the seconds left of pkTime minutes), 2 punishment,
 * and back to 0; its score is the coins of the gifts sent in the room since the show started to the
 * users on seats 1-4 (blue) and 5-8 (red). The boss seat is the room's last seat.
 * The room hears each change as the app's messages: RoomTypeChange when the category changes (on
 * which it reloads its detail), PkResult when the show's step changes and PkValueChange as the
 * show's gifts count.
 */
class RoomPlayRoutes {
    private static final int CATEGORY_GAME = 5;
    private static final int CATEGORY_PK = 6;

    private final Backend backend;
    private final RoomRoutes rooms;
    private final GiftRoutes gifts;
    /** When each room's running PK show started. */
    private final Map<String, Long> pkStarted = new LinkedHashMap<>();

    RoomPlayRoutes(Backend backend, RoomRoutes rooms, GiftRoutes gifts) {
        this.backend = backend;
        this.rooms = rooms;
        this.gifts = gifts;
        rooms.pkResult = this::pkResult;
        rooms.giftSent = (roomId, from) -> {
            if (!pkStarted.containsKey(roomId) || category(rooms.rooms.get(roomId)) != CATEGORY_PK) return;
            JsonObject score = new JsonObject();
            score.add("pkValueList", pkResult(roomId));
            backend.roomMessage(roomId, MessageType.PkValueChange, score, from);
        };
        backend.on("game/list", call -> backend.data.getAsJsonArray("games"));
        // opType 1 starts a game, 2 stops it.
        backend.on("room/game-op", call -> {
            JsonObject room = room(call);
            if (call.str("opType").equals("1")) {
                if (category(room) == CATEGORY_PK) throw new ApiError(Backend.CODE_BAD_REQUEST, "PK中不能操作游戏");
                room.addProperty("gameId", call.str("gameId").isEmpty() ? 0 : Long.parseLong(call.str("gameId")));
                enter(room, CATEGORY_GAME, call.user());
            } else if (category(room) == CATEGORY_GAME) {
                leave(room, call.user());
            }
            return true;
        });
        backend.on("room/pk/init", call -> {
            JsonObject room = room(call);
            pkStarted.remove(room.get("roomId").getAsString());
            step(room, 0, call.user());
            return true;
        });
        backend.on("room/pk/set-time", call -> {
            room(call).addProperty("pkTime", call.params.get("pkTime").getAsInt());
            return true;
        });
        // Without a show id it opens PK mode; with one it starts that show.
        backend.on("room/pk/start", call -> {
            JsonObject room = room(call);
            if (call.str("pkShowId").isEmpty()) {
                if (category(room) == CATEGORY_GAME) throw new ApiError(Backend.CODE_BAD_REQUEST, "游戏中不操作PK");
                room.addProperty("pkShowId", room.has("pkShowId") ? room.get("pkShowId").getAsInt() + 1 : 1);
                room.addProperty("pkStep", 0);
                enter(room, CATEGORY_PK, call.user());
            } else {
                show(room, call);
                int minutes = room.has("pkTime") ? room.get("pkTime").getAsInt() : 5;
                room.addProperty("pkNextSec", minutes * 60);
                room.addProperty("pkEndsAt", System.currentTimeMillis() + minutes * 60_000L);
                pkStarted.put(room.get("roomId").getAsString(), System.currentTimeMillis());
                step(room, 1, call.user());
            }
            return true;
        });
        // Without a show id it closes PK mode; with one the show goes on to its punishment.
        backend.on("room/pk/end", call -> {
            JsonObject room = room(call);
            if (call.str("pkShowId").isEmpty()) {
                room.addProperty("pkStep", 0);
                if (category(room) == CATEGORY_PK) leave(room, call.user());
            } else {
                show(room, call);
                room.addProperty("pkNextSec", 0);
                step(room, 2, call.user());
            }
            return true;
        });
        // The punishment ends and with it the show: the next one scores from its own start.
        backend.on("room/pk/close", call -> {
            JsonObject room = room(call);
            pkStarted.remove(room.get("roomId").getAsString());
            step(room, 0, call.user());
            return true;
        });
        backend.on("room/pk/rank-list", call -> {
            JsonObject room = room(call);
            Map<String, JsonObject> blue = new LinkedHashMap<>();
            Map<String, JsonObject> red = new LinkedHashMap<>();
            JsonObject top = new JsonObject();
            for (GiftRoutes.Record gift : showGifts(room)) {
                int seat = rooms.seatIndex(room.get("roomId").getAsString(), gift.to.userId);
                if (seat < 1) continue;
                JsonObject role = (seat <= 4 ? blue : red).computeIfAbsent(gift.from.userId, id -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("userId", id);
                    r.add("nickName", gift.from.profile.get("nickname"));
                    r.add("avatar", gift.from.profile.get("avatar"));
                    r.addProperty("role", seat <= 4 ? "blue" : "red");
                    r.addProperty("value", 0);
                    return r;
                });
                role.addProperty("value", role.get("value").getAsInt() + gift.coins());
                if (!top.has("value") || role.get("value").getAsInt() > top.get("value").getAsInt()) {
                    top = role.deepCopy();
                    top.remove("role");
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("blueRoleList", ranked(blue));
            answer.add("redRoleList", ranked(red));
            answer.add("topValue", top);
            return answer;
        });
        // The owner and managers set or take away the boss seat.
        backend.on("room/seat-boss-seat", call -> {
            JsonObject room = room(call);
            if (room.has("bossSeat")) room.remove("bossSeat");
            else room.addProperty("bossSeat", rooms.seatCount(room) - 1);
            rooms.seatsChanged(room.get("roomId").getAsString(), call.user());
            return true;
        });
        backend.on("room/delete-boss-seat", call -> {
            JsonObject room = room(call);
            room.remove("bossSeat");
            rooms.seatsChanged(room.get("roomId").getAsString(), call.user());
            return true;
        });
    }

    /** The show's step, sent to the room as the PK result: step, seconds left and the scores. */
    private void step(JsonObject room, int step, Account by) {
        room.addProperty("pkStep", step);
        if (step != 1) room.remove("pkEndsAt");
        JsonObject result = new JsonObject();
        result.add("pkShowId", room.get("pkShowId"));
        result.addProperty("pkStep", step);
        result.add("remainSec", room.has("pkNextSec") ? room.get("pkNextSec") : new JsonPrimitive(0));
        result.add("pkValueList", pkResult(room.get("roomId").getAsString()));
        backend.roomMessage(room.get("roomId").getAsString(), MessageType.PkResult, result, by);
    }

    /** The red and blue scores, with the avatars of each side's first three senders. */
    private JsonArray pkResult(String roomId) {
        JsonObject room = rooms.rooms.get(roomId);
        JsonObject[] sides = {new JsonObject(), new JsonObject()};
        for (JsonObject side : sides) {
            side.addProperty("value", 0);
            side.add("avatarts", new JsonArray());
        }
        for (GiftRoutes.Record gift : showGifts(room)) {
            int seat = rooms.seatIndex(roomId, gift.to.userId);
            if (seat < 1) continue;
            JsonObject side = sides[seat <= 4 ? 1 : 0];
            side.addProperty("value", side.get("value").getAsInt() + gift.coins());
            JsonArray avatars = side.getAsJsonArray("avatarts");
            JsonElement avatar = gift.from.profile.has("avatar") ? gift.from.profile.get("avatar") : new JsonPrimitive("");
            if (avatars.size() < 3 && !avatars.contains(avatar)) avatars.add(avatar);
        }
        JsonArray result = new JsonArray();
        result.add(sides[0]);
        result.add(sides[1]);
        return result;
    }

    private Iterable<GiftRoutes.Record> showGifts(JsonObject room) {
        Long since = pkStarted.get(room.get("roomId").getAsString());
        return since == null ? List.of() : gifts.roomGifts(room.get("roomId").getAsString(), since);
    }

    private static JsonArray ranked(Map<String, JsonObject> roles) {
        JsonArray list = new JsonArray();
        roles.values().stream().sorted((a, b) -> b.get("value").getAsInt() - a.get("value").getAsInt()).forEach(list::add);
        return list;
    }

    private JsonObject room(Backend.Call call) {
        call.user();
        JsonObject room = rooms.rooms.get(call.required("roomId"));
        if (room == null) throw new ApiError(RoomRoutes.CODE_NO_ROOM, "房间不存在");
        return room;
    }

    private static void show(JsonObject room, Backend.Call call) {
        String current = room.has("pkShowId") ? room.get("pkShowId").getAsString() : "0";
        if (category(room) != CATEGORY_PK || !call.str("pkShowId").equals(current)) {
            throw new ApiError(Backend.CODE_BAD_REQUEST, "PK已结束");
        }
    }

    private static int category(JsonObject room) {
        return room.get("category").getAsInt();
    }

    /** The room takes the play's category, keeping the one it had. */
    private void enter(JsonObject room, int category, Account by) {
        if (category(room) != category) room.add("formerCategory", room.get("category"));
        room.addProperty("category", category);
        categoryChanged(room, by);
    }

    private void leave(JsonObject room, Account by) {
        room.add("category", room.has("formerCategory") ? room.remove("formerCategory") : new JsonPrimitive(1));
        categoryChanged(room, by);
    }

    /** The room's type message (RoomChange), on which the app reloads the room's detail. */
    private void categoryChanged(JsonObject room, Account by) {
        JsonObject change = new JsonObject();
        change.add("category", room.get("category"));
        change.addProperty("backgroundUrl", room.has("background") ? room.get("background").getAsString() : "");
        backend.roomMessage(room.get("roomId").getAsString(), MessageType.RoomTypeChange, change, by);
    }
}
