// Backend stand-in: message endpoints (system notices, newest first, a page at a time; 搭讪 greetings) and the IM messages the server sends in a user's name.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.common.UserIdCodec;
import backend.Backend.ApiError;

class MsgRoutes {
    private static final int PAGE_SIZE = 20;
    /** Remote extension key of a conversation's first message, as the app's chat sets it: the receiver's greetings list shows it. */
    private static final String KEY_FIRST_CHAT = "isFirstChat";

    MsgRoutes(Backend backend) {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                MsgRoutes.class.getResourceAsStream("msg-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray notices = data.getAsJsonArray("systemNotices");
        List<JsonElement> newestFirst = new ArrayList<>();
        notices.forEach(newestFirst::add);
        newestFirst.sort(Comparator.comparingLong((JsonElement n) -> n.getAsJsonObject().get("createTime").getAsLong()).reversed());
        backend.on("im/system-notify-list", call -> {
            call.user();
            String page = call.str("page");
            int from = (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
            JsonArray result = new JsonArray();
            for (int i = Math.max(from, 0); i < newestFirst.size() && i < from + PAGE_SIZE; i++) {
                result.add(newestFirst.get(i));
            }
            return result;
        });
        JsonObject chatUp = data.getAsJsonObject("chatUp");
        backend.on("im/chat-up", call -> {
            Account me = call.user();
            Account to = backend.state.byId.get(call.required("toUserId"));
            if (to == null || to == me) {
                throw new ApiError(Backend.CODE_BAD_REQUEST, "用户不存在");
            }
            IMMessage greeting = message(me, to, MsgTypeEnum.text, chatUp.get("greeting").getAsString());
            greeting.setRemoteExtension(Collections.singletonMap(KEY_FIRST_CHAT, true));
            NIMClient.getService(MsgService.class).deliver(greeting);
            JsonObject result = new JsonObject();
            result.add("giftIcon", chatUp.get("giftIcon"));
            return result;
        });
    }

    /** Sends the receiver a custom P2P message in the sender's name: its subtype and JSON attachment, with the text a conversation shows. */
    static void sendCustom(Account from, Account to, int subtype, JsonObject attach, String text) {
        IMMessage message = message(from, to, MsgTypeEnum.custom, text);
        message.setSubtype(subtype);
        message.setAttachStr(attach.toString());
        NIMClient.getService(MsgService.class).deliver(message);
    }

    private static IMMessage message(Account from, Account to, MsgTypeEnum type, String text) {
        IMMessage message = new IMMessage(UserIdCodec.toImAccount(to.userId), SessionTypeEnum.P2P, type, text);
        message.setFromAccount(UserIdCodec.toImAccount(from.userId));
        return message;
    }
}
