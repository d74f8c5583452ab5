// Backend stand-in: home tab endpoints (tab list, room lists, favourites, recommended rooms, banners, quick-join parties, room and user search) over the open rooms: those in home-data.json and those created.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.Backend.ApiError;
import backend.Backend.Call;

/**
 * A room list type below 0 is a whole-home list (hot, recommended, followed): every room, hottest
 * first, except -2 (收藏), the user's favourited rooms; any other type is one category tab and lists
 * the rooms of that "tab" (a created room's is its category). Closed rooms are in no list. Lists
 * come in pages of PAGE_SIZE, counted from 1. Banners are listed by the scene they are asked for.
 */
class HomeRoutes {
    static final int PAGE_SIZE = 10;
    /** The recommended rooms are this many of the hottest. */
    static final int RECOMMENDED = 3;
    /** 收藏: the rooms the user has favourited. */
    static final int FAVOURITES = -2;
    /** 情感派对 joins a room of the 情感 tab, 恋爱派对 a blind-date room (group or one-to-one). */
    static final int EMOTIONAL_TAB = 2;
    static final Set<Integer> BLIND_DATE = Set.of(2, 4);

    private final JsonObject data;
    private final State state;
    /** RoomRoutes: the rooms, seeded and created, and which are closed. */
    private final RoomRoutes joinable;

    HomeRoutes(Backend backend, RoomRoutes joinable) {
        this.joinable = joinable;
        this.state = backend.state;
        InputStream in = HomeRoutes.class.getResourceAsStream("home-data.json");
        if (in == null) {
            throw new IllegalStateException("home-data.json missing");
        }
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        backend.on("room/tab-list2", call -> data.get("tabs"));
        backend.on("config/banner-list", call -> {
            JsonArray banners = new JsonArray();
            for (JsonElement banner : data.getAsJsonArray("banners")) {
                if (banner.getAsJsonObject().get("scene").getAsString().equals(call.str("scene"))) banners.add(banner);
            }
            return banners;
        });
        backend.on("room/list", call -> {
            int type = call.str("type").isEmpty() ? -1 : call.params.get("type").getAsInt();
            if (type == FAVOURITES) {
                Account user = call.user();
                return page(listed().stream().filter(room -> joinable.liked(room.get("roomId").getAsString(), user)).collect(Collectors.toList()), call);
            }
            return page(rooms(type), call);
        });
        // The quick-join entries: the hottest room of their kind.
        backend.on("party/join-emotional", call -> party(room -> room.get("tab").getAsInt() == EMOTIONAL_TAB));
        backend.on("party/join-lover", call -> party(room -> BLIND_DATE.contains(room.get("category").getAsInt())));
        backend.on("party/join-fast", call -> party(room -> true));
        backend.on("room/recommend-list", call -> {
            JsonArray hottest = new JsonArray();
            rooms(-1).stream().limit(RECOMMENDED).forEach(hottest::add);
            return hottest;
        });
        backend.on("room/search", call -> matching(call.required("content"), "title", "showRoomId"));
        backend.on("user/search", call -> {
            String content = call.required("content");
            JsonArray users = new JsonArray();
            for (Account account : backend.state.byId.values()) {
                if (contains(account.profile, content, "nickname", "showUserId")) {
                    users.add(account.profile);
                }
            }
            return users;
        });
    }

    private JsonObject party(Predicate<JsonObject> kind) {
        JsonObject room = rooms(-1).stream().filter(kind).findFirst()
                .orElseThrow(() -> new ApiError(RoomRoutes.CODE_NO_ROOM, "暂无可加入的房间"));
        JsonObject party = new JsonObject();
        party.add("roomId", room.get("roomId"));
        return party;
    }

    private List<JsonObject> rooms(int type) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : listed()) {
            if (type < 0 || room.get("tab").getAsInt() == type) {
                rooms.add(room);
            }
        }
        if (type < 0) {
            rooms.sort((a, b) -> Long.compare(b.get("hotValue").getAsLong(), a.get("hotValue").getAsLong()));
        }
        return rooms;
    }

    private static JsonArray page(List<JsonObject> rooms, Call call) {
        int page = call.str("page").isEmpty() ? 1 : Math.max(1, call.params.get("page").getAsInt());
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rooms.size(), page * PAGE_SIZE); i++) {
            result.add(rooms.get(i));
        }
        return result;
    }

    private JsonArray matching(String content, String... keys) {
        JsonArray result = new JsonArray();
        for (JsonObject room : listed()) {
            if (contains(room, content, keys)) {
                result.add(room);
            }
        }
        return result;
    }

    /** The rooms that are open, seeded and created, as the lists give them: without a password, with the users in them and their avatars. */
    private List<JsonObject> listed() {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : joinable.rooms.values()) {
            if (!joinable.closed(room.get("roomId").getAsString())) {
                JsonObject item = room.deepCopy();
                item.remove("password");
                JsonArray avatars = new JsonArray();
                for (String userId : joinable.users(room.get("roomId").getAsString())) {
                    JsonObject profile = state.byId.get(userId).profile;
                    avatars.add(profile.has("avatar") ? profile.get("avatar").getAsString() : "");
                }
                item.add("onlineAvatarList", avatars);
                item.addProperty("onlineCnt", avatars.size());
                rooms.add(item);
            }
        }
        return rooms;
    }

    private static boolean contains(JsonObject object, String content, String... keys) {
        for (String key : keys) {
            if (object.has(key) && object.get(key).getAsString().contains(content)) {
                return true;
            }
        }
        return false;
    }
}
