// Backend stand-in: voice room endpoints (detail, join and leave, seats and mics, countdowns, open red packets) and the public chat (info, history, send), over the rooms in home-data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import app.chatroom2.MessageType;
import app.common.UserIdCodec;
import backend.Backend.ApiError;
import backend.Backend.Call;

/**
 * Each room keeps its seats (index 0 is the host's), who is in it, and its open red packets, in
 * memory. A room's answer is the app's RoomInfo: the home list's fields plus channelId, seatList,
 * seatCountDownList, onlineCnt and the asking user's like flag. Seat counts follow the category:
 * one-to-one rooms (0, 4) have 2 seats, radio rooms (3) 5, the others 9.
 */
class RoomRoutes {
    static final int CODE_NO_ROOM = 4004;
    static final int HISTORY_PAGE = 20;
    /** The app asks for the password (PasswordDialog) on this code. */
    static final int CODE_WRONG_PASSWORD = 10040011;

    final Map<String, JsonObject> rooms = new HashMap<>();
    private final Map<String, Live> live = new HashMap<>();
    private final List<JsonObject> publicChat = new ArrayList<>();
    /** A PK room's blue and red scores (RoomPlayRoutes). */
    Function<String, JsonArray> pkResult = roomId -> new JsonArray();

    /** A room's changing state. */
    private static final class Live {
        final JsonObject[] seats;
        final int[] countDown;
        final Set<String> users = new LinkedHashSet<>();
        final Set<String> likedBy = new LinkedHashSet<>();
        final JsonArray redPackets = new JsonArray();

        Live(int seatCount) {
            seats = new JsonObject[seatCount];
            countDown = new int[seatCount];
        }
    }

    RoomRoutes(Backend backend) {
        InputStream in = RoomRoutes.class.getResourceAsStream("home-data.json");
        if (in == null) {
            throw new IllegalStateException("home-data.json missing");
        }
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement room : data.getAsJsonArray("rooms")) {
            rooms.put(room.getAsJsonObject().get("roomId").getAsString(), room.getAsJsonObject());
        }
        // Only the room endpoints know a room's password.
        for (Map.Entry<String, JsonElement> password : data.getAsJsonObject("passwords").entrySet()) {
            rooms.get(password.getKey()).add("password", password.getValue());
        }
        backend.on("room/detail", call -> info(call.required("roomId"), call.user()));
        backend.on("room/join", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live live = room(roomId);
            JsonObject seeded = rooms.get(roomId);
            String password = seeded.has("password") ? seeded.get("password").getAsString() : "";
            boolean owner = seeded.has("ownerId") && seeded.get("ownerId").getAsString().equals(user.userId);
            if (!password.isEmpty() && !owner && !password.equals(call.str("password"))) throw new ApiError(CODE_WRONG_PASSWORD, "密码不正确");
            live.users.add(user.userId);
            return info(roomId, user);
        });
        backend.on("room/leave", call -> {
            Account user = call.user();
            Live room = room(call.required("roomId"));
            room.users.remove(user.userId);
            int seat = seatOf(room, user.userId);
            if (seat >= 0) room.seats[seat] = null;
            return true;
        });
        backend.on("room/up-seat", call -> {
            Account user = call.user();
            String roomId = call.required("roomId");
            Live room = room(roomId);
            if (seatOf(room, user.userId) >= 0) throw new ApiError(Backend.CODE_BAD_REQUEST, "已在麦上");
            int index = call.str("seatIndex").isEmpty() ? freeSeat(room) : call.params.get("seatIndex").getAsInt();
            if (index < 0 || index >= room.seats.length || room.seats[index] != null) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "麦位已满");
            }
            room.users.add(user.userId);
            room.seats[index] = occupant(user);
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
                room.countDown[index] = call.params.get("countDownSec").getAsInt();
            } else {
                room.seats[index].addProperty("mute", opType == 1);
            }
            return info(roomId, user);
        });
        backend.on("room/set-count-down", call -> {
            Live room = room(call.required("roomId"));
            int index = seatOf(room, call.required("userId"));
            if (index < 0) throw new ApiError(Backend.CODE_BAD_REQUEST, "不在麦上");
            room.countDown[index] = call.params.get("countDownSec").getAsInt();
            return true;
        });
        backend.on("room/like", call -> {
            Account user = call.user();
            Live room = room(call.required("roomId"));
            if (call.params.get("liked").getAsBoolean()) room.likedBy.add(user.userId);
            else room.likedBy.remove(user.userId);
            return true;
        });
        backend.on("room/exist-package", call -> {
            JsonObject answer = new JsonObject();
            answer.add("roomRedPackageList", room(call.required("roomId")).redPackets);
            answer.add("notifyAllRedPackageList", new JsonArray());
            return answer;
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
            // the IM server hands it on to the public chat (the notify channel) as a FullTxt message
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(
                    backend.data.getAsJsonObject("config").get("notifyChannel").getAsString(), chat.toString());
            message.setSubtype(MessageType.FullTxt.getId());
            message.setFromAccount(UserIdCodec.toImAccount(user.userId));
            message.setTime(chat.get("timestamp").getAsLong());
            NIMClient.getService(ChatRoomService.class).receive(message);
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
        // The latest headline, and unless "simple" the public chat itself.
        backend.on("chat/info", call -> {
            JsonObject answer = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject chat : publicChat) {
                if (chat.get("headline").getAsBoolean()) answer.add("headChat", chat);
                list.add(chat);
            }
            answer.add("chatList", call.str("simple").equals("true") ? new JsonArray() : list);
            return answer;
        });
    }

    /** The rooms the user has favourited (room/like). */
    List<JsonObject> liked(Account user) {
        List<JsonObject> liked = new ArrayList<>();
        for (Map.Entry<String, Live> room : live.entrySet()) {
            if (room.getValue().likedBy.contains(user.userId)) liked.add(rooms.get(room.getKey()));
        }
        return liked;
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

    /** The first free seat after the host's, else -1. */
    private static int freeSeat(Live room) {
        for (int i = 1; i < room.seats.length; i++) {
            if (room.seats[i] == null) return i;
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
        info.addProperty("channelId", "room-" + roomId);
        info.addProperty("like", room.likedBy.contains(user.userId));
        info.addProperty("onlineCnt", room.users.size());
        JsonArray seats = new JsonArray();
        JsonArray countDown = new JsonArray();
        for (int i = 0; i < room.seats.length; i++) {
            JsonObject seat = room.seats[i] == null ? new JsonObject() : room.seats[i].deepCopy();
            seat.addProperty("seatIndex", i);
            if (info.has("bossSeat") && info.get("bossSeat").getAsInt() == i) seat.addProperty("bossSeat", true);
            seats.add(seat);
            countDown.add(room.countDown[i]);
        }
        info.add("seatList", seats);
        if (info.get("category").getAsInt() == 6) info.add("pkResult", pkResult.apply(roomId));
        info.add("seatCountDownList", countDown);
        return info;
    }
}
