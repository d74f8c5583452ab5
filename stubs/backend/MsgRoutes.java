// Backend stand-in: message endpoints (system notices, newest first, a page at a time).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

class MsgRoutes {
    private static final int PAGE_SIZE = 20;

    MsgRoutes(Backend backend) {
        JsonArray notices = JsonParser.parseReader(new InputStreamReader(
                MsgRoutes.class.getResourceAsStream("msg-data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("systemNotices");
        backend.on("im/system-notify-list", call -> {
            call.user();
            String page = call.str("page");
            int from = (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
            JsonArray result = new JsonArray();
            for (int i = Math.max(from, 0); i < notices.size() && i < from + PAGE_SIZE; i++) {
                result.add(notices.get(i));
            }
            return result;
        });
    }
}
