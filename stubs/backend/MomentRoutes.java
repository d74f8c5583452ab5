// Backend stand-in: moments (feed list with pinned ones first and the room each author is in, one author's list and count, publish, like, delete, detail), the publish permission, and the upload token with its file store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend.ApiError;
import backend.Backend.Call;

/** Moments are kept newest first, answered as FindBean reads them, 20 to a page. */
class MomentRoutes {
    private static final int PAGE_SIZE = 20;
    private static final int TYPE_IMAGES = 2;

    private static class Moment {
        final String id;
        final Account author;
        final String content;
        final int type;
        final JsonArray urlList;
        final long createTime;
        /** A video's length in seconds. */
        int sec;
        final Set<String> likedBy = new HashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
        boolean top;

        Moment(String id, Account author, String content, int type, JsonArray urlList, long createTime) {
            this.id = id;
            this.author = author;
            this.content = content;
            this.type = type;
            this.urlList = urlList;
            this.createTime = createTime;
        }
    }

    private final List<Moment> moments = new ArrayList<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer fileServer;
    private int nextId = 1;
    private int nextCommentId = 1;
    /** The voice rooms the authors are in (its RoomRoutes). */
    private final Backend backend;

    MomentRoutes(Backend backend) {
        this.backend = backend;
        seed(backend.state);
        backend.on("feed/list", call -> {
            Account viewer = call.user();
            int page = Math.max(1, call.params.has("page") ? call.params.get("page").getAsInt() : 1);
            List<Moment> shown = new ArrayList<>(byAuthor(call.str("targetUserId")));
            shown.sort((a, b) -> Boolean.compare(b.top, a.top));  // pinned first, each part newest first
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(shown.size(), page * PAGE_SIZE); i++) {
                list.add(toJson(shown.get(i), viewer));
            }
            return list;
        });
        backend.on("feed/count", call -> {
            call.user();
            return String.valueOf(byAuthor(call.required("targetUserId")).size());
        });
        backend.on("feed/info", call -> toJson(find(call.required("feedId")), call.user()));
        backend.on("feed/publish", call -> {
            Account author = call.user();
            JsonArray urls = call.params.has("urlList") && call.params.get("urlList").isJsonArray()
                    ? call.params.getAsJsonArray("urlList") : new JsonArray();
            String content = call.str("content").trim();
            if (content.isEmpty() && urls.size() == 0) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "动态内容不能为空");
            }
            moments.add(0, new Moment(String.valueOf(nextId++), author, content, urls.size() > 0 ? TYPE_IMAGES : 0, urls, System.currentTimeMillis()));
            return true;
        });
        backend.on("feed/like", call -> {
            Account user = call.user();
            Moment moment = find(call.required("feedId"));
            if (call.params.get("like").getAsBoolean()) {
                moment.likedBy.add(user.userId);
            } else {
                moment.likedBy.remove(user.userId);
            }
            return true;
        });
        backend.on("feed/delete", call -> {
            Moment moment = find(call.required("feedId"));
            if (moment.author != call.user()) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "只能删除自己的动态");
            }
            moments.remove(moment);
            return true;
        });
        backend.on("feed/top", call -> {
            Moment moment = find(call.required("id"));
            if (moment.author != call.user()) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "只能置顶自己的动态");
            }
            moment.top = !moment.top;
            return true;
        });
        backend.on("feed/comment-list", call -> {
            call.user();
            List<JsonObject> comments = find(call.required("feedId")).comments;
            int page = Math.max(1, call.params.has("page") ? call.params.get("page").getAsInt() : 1);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(comments.size(), page * PAGE_SIZE); i++) {
                // under its author's current name and avatar (those it was written under once the account is gone)
                JsonObject comment = comments.get(i).deepCopy();
                Account author = backend.state.byId.get(comment.get("userId").getAsString());
                if (author != null) {
                    comment.add("nickname", author.profile.get("nickname"));
                    comment.add("avatar", author.profile.get("avatar"));
                }
                list.add(comment);
            }
            return list;
        });
        backend.on("feed/comment", call -> {
            Account user = call.user();
            String content = call.required("content");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextCommentId++);
            comment.addProperty("userId", Integer.parseInt(user.userId));
            comment.add("nickname", user.profile.get("nickname"));
            comment.add("avatar", user.profile.get("avatar"));
            comment.addProperty("content", content);
            comment.addProperty("createTime", System.currentTimeMillis());
            find(call.required("feedId")).comments.add(comment);
            return true;
        });
        backend.on("feed/comment-delete", call -> {
            Account user = call.user();
            int id = Integer.parseInt(call.required("commendId"));
            for (Moment moment : moments) {
                for (JsonObject comment : moment.comments) {
                    if (comment.get("id").getAsInt() == id) {
                        if (moment.author != user && comment.get("userId").getAsInt() != Integer.parseInt(user.userId)) {
                            throw new ApiError(Backend.CODE_BAD_REQUEST, "无权删除该评论");
                        }
                        moment.comments.remove(comment);
                        return true;
                    }
                }
            }
            throw new ApiError(Backend.CODE_BAD_REQUEST, "评论不存在");
        });
        backend.on("user/publish-permission", call -> {
            call.user();
            return true;
        });
        backend.on("token/qiniu", call -> {
            call.user();
            String base = fileServer() + "/";
            String token = Backend.randomToken();
            uploadTokens.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            answer.addProperty("uploadUrl", base);
            answer.addProperty("domain", base);
            return answer;
        });
    }

    private void seed(State state) {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                MomentRoutes.class.getResourceAsStream("moments-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<Account> authors = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("authors")) {
            JsonObject a = e.getAsJsonObject();
            Account account = state.account(a.get("key").getAsString(), "");
            for (String field : new String[]{"nickname", "gender", "age", "city", "province"}) {
                account.profile.add(field, a.get(field));
            }
            authors.add(account);
        }
        for (JsonElement e : data.getAsJsonArray("moments")) {
            JsonObject m = e.getAsJsonObject();
            // a video moment (type 1) has its video and cover among the files of the file store
            JsonArray urls = new JsonArray();
            if (m.has("files")) {
                for (JsonElement file : m.getAsJsonArray("files")) {
                    urls.add(store(file.getAsString(), seedFile(file.getAsString())));
                }
            }
            Moment moment = new Moment(String.valueOf(nextId++), authors.get(m.get("author").getAsInt()), m.get("content").getAsString(),
                    m.has("type") ? m.get("type").getAsInt() : 0, urls, System.currentTimeMillis() - m.get("minutesAgo").getAsLong() * 60_000);
            moment.sec = m.has("sec") ? m.get("sec").getAsInt() : 0;
            moments.add(moment);
        }
    }

    /** The moments of one author (a profile's list), or all of them when no author is given. */
    private List<Moment> byAuthor(String userId) {
        if (userId.isEmpty()) {
            return moments;
        }
        List<Moment> own = new ArrayList<>();
        for (Moment moment : moments) {
            if (moment.author.userId.equals(userId)) {
                own.add(moment);
            }
        }
        return own;
    }

    private Moment find(String id) {
        for (Moment moment : moments) {
            if (moment.id.equals(id)) {
                return moment;
            }
        }
        throw new ApiError(Backend.CODE_BAD_REQUEST, "动态不存在");
    }

    private JsonObject toJson(Moment moment, Account viewer) {
        JsonObject profile = moment.author.profile;
        JsonObject json = new JsonObject();
        json.addProperty("id", moment.id);
        json.addProperty("userId", moment.author.userId);
        for (String field : new String[]{"nickname", "avatar", "gender", "age", "city", "richLevel", "charmLevel"}) {
            if (profile.has(field)) {
                json.add(field, profile.get(field));
            }
        }
        json.addProperty("content", moment.content);
        json.addProperty("type", moment.type);
        json.add("urlList", moment.urlList);
        json.addProperty("sec", moment.sec);
        json.addProperty("createTime", moment.createTime);
        json.addProperty("likeCnt", moment.likedBy.size());
        json.addProperty("liked", moment.likedBy.contains(viewer.userId));
        json.addProperty("commentCnt", moment.comments.size());
        json.addProperty("isTop", moment.top);
        json.addProperty("currentRoomId", backend.rooms.currentRoom(moment.author.userId));
        return json;
    }

    /** The file store the upload token points at: PUT /key with the token stores, GET /key reads. */
    private synchronized String fileServer() {
        if (fileServer == null) {
            try {
                fileServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            fileServer.createContext("/", this::serveFile);
            fileServer.start();
        }
        return "http://127.0.0.1:" + fileServer.getAddress().getPort();
    }

    /** Puts a file on the file store and answers its address. */
    synchronized String store(String key, byte[] content) {
        files.put(key, content);
        return fileServer() + "/" + key;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] body = new byte[0];
        int status = 200;
        synchronized (this) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth != null && uploadTokens.contains(auth.replaceFirst("^UpToken ", ""))) {
                    files.put(key, read(exchange.getRequestBody()));
                } else {
                    status = 401;
                }
            } else if (files.containsKey(key)) {
                body = files.get(key);
            } else {
                status = 404;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file of stubs/backend/files, which the seed moments show. */
    private static byte[] seedFile(String name) {
        try (InputStream in = MomentRoutes.class.getResourceAsStream("files/" + name)) {
            return read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the file store with the backend (outside the lock, which a file request being served may wait on). */
    void stop() {
        HttpServer server;
        synchronized (this) {
            server = fileServer;
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
