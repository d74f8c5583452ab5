// Backend stand-in: the app's HTTP API served in-process on 127.0.0.1 from in-memory state.
package backend;

import android.util.Base64;

import app.channel.ResponseUnwrapper;
import app.chatroom2.MessageType;
import app.common.UserIdCodec;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads request bodies as app.channel encodes them, dispatches on the path below the base URL
 * and answers {errorCode, errorMsg, data} in the same encoding. Routes are registered with on();
 * each group of endpoints is a class that registers its own (see AuthRoutes).
 */
public class Backend {
    /** The app's "log in again" code (CommonBaseObserver posts a RelogEvent for it). */
    public static final int CODE_RELOGIN = 1004012;
    public static final int CODE_BAD_REQUEST = 1001;
    public static final String SESSION_COOKIE = "token";

    /** One endpoint: the answer's data, or an ApiError. */
    public interface Handler {
        Object handle(Call call);
    }

    /** A refused request, answered in the app's error form. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters, its session, and the cookie the answer sets. */
    public class Call {
        public final JsonObject params;
        final String token;
        String setToken;

        Call(JsonObject params, String token) {
            this.params = params;
            this.token = token;
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public String required(String key) {
            String value = str(key).trim();
            if (value.isEmpty()) {
                throw new ApiError(CODE_BAD_REQUEST, "缺少参数 " + key);
            }
            return value;
        }

        /** The logged-in account; a request without a live session is told to log in again. */
        public Account user() {
            Account account = token == null ? null : state.sessions.get(token);
            if (account == null) {
                throw new ApiError(CODE_RELOGIN, "请重新登录");
            }
            return account;
        }

        /** Opens a session for the account; the answer carries it as a cookie. */
        public String login(Account account) {
            setToken = state.newSession(account);
            return setToken;
        }
    }

    public final State state = new State();
    public final JsonObject data;
    final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    /** The voice rooms (RoomRoutes): seats, members, roles. */
    RoomRoutes rooms;
    /** The moments and the file store (MomentRoutes). */
    MomentRoutes moments;
    /** The families (FamilyRoutes), whose card a member's profile shows. */
    FamilyRoutes families;
    private HttpServer server;

    public Backend() {
        InputStream in = Backend.class.getResourceAsStream("backend-data.json");
        if (in == null) {
            throw new IllegalStateException("backend-data.json missing");
        }
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        new AuthRoutes(this);
        moments = new MomentRoutes(this);
        new MineRoutes(this);
        new MsgRoutes(this);
        new ReportRoutes(this);
        GiftRoutes gifts = new GiftRoutes(this);
        new AccountRoutes(this, gifts);
        rooms = new RoomRoutes(this, gifts);
        new HomeRoutes(this, rooms);
        new RoomExtraRoutes(this, rooms, gifts);
        families = new FamilyRoutes(this, rooms.rooms, gifts);
        new RoomPlayRoutes(this, rooms, gifts);
    }

    /** The IM chat room of a voice room: its RoomInfo.channelId, which the app enters on joining. */
    public static String channel(String roomId) {
        return "room-" + roomId;
    }

    /** Removes the user from the voice room's chat room, as the server does for a kick; the app is told when it is that user. */
    public void kickFromRoom(String roomId, Account user) {
        Map<String, Object> extension = new HashMap<>();
        extension.put("reason", "kick");
        NIMClient.getService(ChatRoomService.class).kick(channel(roomId), UserIdCodec.encode(user.userId), extension);
    }

    /** Sends a message to everyone in the voice room's chat room: see chatRoomMessage. */
    public void roomMessage(String roomId, MessageType type, Object body, Account from) {
        chatRoomMessage(channel(roomId), type, body, from);
    }

    /**
     * Sends a chat-room message through the IM stand-in in the app's own format, as the server does
     * when something changes: the message type's subtype and the body as JSON text (a String is
     * sent as it is) in the attachment, sent as the given account (its IM account, nickname and
     * avatar; null for the server itself). It reaches the app while the app is in that chat room.
     */
    public void chatRoomMessage(String channel, MessageType type, Object body, Account from) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(channel,
                body instanceof String ? (String) body : toJson(body).toString());
        message.setSubtype(type.getId());
        if (from != null) {
            message.setFromAccount(UserIdCodec.encode(from.userId));
            message.setChatRoomMessageExtension(new ChatRoomMessageExtension(from.profile.has("nickname") ? from.profile.get("nickname").getAsString() : null,
                    from.profile.has("avatar") ? from.profile.get("avatar").getAsString() : null, null));
        } else {
            message.setChatRoomMessageExtension(new ChatRoomMessageExtension(null, null, null));
        }
        NIMClient.getService(ChatRoomService.class).deliver(message);
    }

    /** Starts a backend on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    /** The base URL to give the app (ApiUrls.BASE_URL). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        moments.stop();
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    JsonElement toJson(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        String setCookie = null;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new ApiError(404, "接口不存在: " + path);
            }
            Call call = new Call(readParams(exchange), cookie(exchange));
            Object result;
            synchronized (state) {
                result = handler.handle(call);
            }
            answer.addProperty("errorCode", 0);
            answer.addProperty("errorMsg", "");
            answer.add("data", toJson(result));
            if (call.setToken != null) {
                setCookie = SESSION_COOKIE + "=" + call.setToken + "; Max-Age=2592000; Path=/";
            }
        } catch (ApiError e) {
            answer.addProperty("errorCode", e.code);
            answer.addProperty("errorMsg", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("errorCode", 500);
            answer.addProperty("errorMsg", String.valueOf(e));
        }
        byte[] body = ResponseUnwrapper.encrypt(answer.toString()).getBytes(StandardCharsets.UTF_8);
        if (setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, then the decoded JSON body on top. */
    private JsonObject readParams(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        String body = buffer.toString("UTF-8").trim();
        if (!body.isEmpty()) {
            String json;
            try {
                json = ResponseUnwrapper.unwrap(body);
            } catch (IllegalArgumentException e) {
                throw new ApiError(CODE_BAD_REQUEST, "请求体无法解密");
            }
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        }
        return params;
    }

    private static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                return kv[1];
            }
        }
        return null;
    }

    static String randomToken() {
        byte[] bytes = new byte[18];
        State.RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
