/*
 * Writes the sender's profile and decoration fields into a chat-room message's remote extension
 * map, and reads them back from a message, from a map already taken from a message, or from a JSON
 * string. attachUserInfo builds the map from UserCache (gender, age) and UserSession's extended
 * info (levels, frames, effects, identity fields). Each getter looks up one key by its exact
 * string. Every getter falls back to a fixed default of 0, false or an empty string when the
 * message, map, key or JSON is absent.
 */
package app.chat.ext;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.Map;

import app.channel.LogUtil;
import app.chatroom2.UserSession;
import app.user.UserCache;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatExtUtil {

    /**
     * Builds a new map on every call and hands it to the message as its remote extension. Each
     * group of keys is added only when its source is non-null. If both sources are null, an empty
     * map is still set.
     */
    public static void attachUserInfo(ChatRoomMessage message, String chatRoomId) {
        Map<String, Object> msgExt = new HashMap<>();

        // Gender and age come from the cached user info. With no cached user both keys are left
        // out, so getGender and getAge on the message return 0.
        if (UserCache.getInstance().getUserInfo() != null) {
            msgExt.put("gender", UserCache.getInstance().getUserInfo().getGender());
            msgExt.put("age", UserCache.getInstance().getUserInfo().getAge());
        }
        // The extended info supplies the level, decoration and identity fields. Without it none of
        // these keys exist, and each matching getter returns its default.
        if (UserSession.getInstance().getUserInfoExt() != null) {
            msgExt.put("richLevel", UserSession.getInstance().getUserInfoExt().getRichLevel());
            msgExt.put("charmLevel", UserSession.getInstance().getUserInfoExt().getCharmLevel());
            // The key is "refresh" while the value comes from isFresh; isRefresh reads this same
            // key back.
            msgExt.put("refresh", UserSession.getInstance().getUserInfoExt().isFresh());
            msgExt.put("headFrame", UserSession.getInstance().getUserInfoExt().getHeadFrame());
            msgExt.put("entryEffect", UserSession.getInstance().getUserInfoExt().getEntryEffect());
            msgExt.put("vehicle", UserSession.getInstance().getUserInfoExt().getVehicle());
            msgExt.put("micEffect", UserSession.getInstance().getUserInfoExt().getMicEffect());
            msgExt.put("userType", UserSession.getInstance().getUserInfoExt().getUserType());
            msgExt.put("specialId", UserSession.getInstance().getUserInfoExt().getSpecialId());
            msgExt.put("label", UserSession.getInstance().getUserInfoExt().getLabel());
            msgExt.put("chatPop", UserSession.getInstance().getUserInfoExt().getChatPop());
        }

        // Keys written above must stay spelled exactly as the getters below look them up, because
        // each getter matches its key by string.
        message.setRemoteExtension(msgExt);
    }

    /**
     * Same lookup as getCharmLevel, but for a map already taken from a message.
     */
    public static int getCharmLevelFromMap(Map<String, Object> map) {
        // A null map or a missing key yields 0. A present key is unboxed with an (int) cast, so a
        // stored value that isn't an Integer throws ClassCastException, and a stored null throws
        // NullPointerException.
        if (map != null && map.containsKey("charmLevel")) {
            LogUtil.noOpLog("extImInfo : " + map.toString());
            return (int) map.get("charmLevel");
        }

        return 0;
    }

    /**
     * Same contract for the richLevel key: 0 when the map is null or the key is missing, and the
     * same cast rules when it is present.
     */
    public static int getRichLevelFromMap(Map<String, Object> map) {
        if (map != null && map.containsKey("richLevel")) {
            return (int) map.get("richLevel");
        }

        return 0;
    }

    /**
     * A null message, a null extension and a missing key all give 0, so a default cannot be told
     * apart from a stored gender of 0.
     */
    public static int getGender(ChatRoomMessage message) {
        if (message == null) {
            return 0;
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("gender"))
            return (int) extImInfo.get("gender");

        return 0;
    }

    /**
     * The String getters return an empty string when the message, extension or key is missing. A
     * present key is cast to String, so a value of any other type throws ClassCastException.
     */
    public static String getChatPop(ChatRoomMessage message) {
        if (message == null) {
            return "";
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("chatPop"))
            return (String) extImInfo.get("chatPop");

        return "";
    }

    public static String getLabel(ChatRoomMessage message) {
        if (message == null) {
            return "";
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("label"))
            return (String) extImInfo.get("label");

        return "";
    }

    public static String getSpecialId(ChatRoomMessage message) {
        if (message == null) {
            return "";
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("specialId"))
            return (String) extImInfo.get("specialId");

        return "";
    }

    public static String getUserType(ChatRoomMessage message) {
        if (message == null) {
            return "";
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("userType"))
            return (String) extImInfo.get("userType");

        return "";
    }

    public static int getAge(ChatRoomMessage message) {
        if (message == null) {
            return 0;
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        // Example: an extension holding age as the Integer 25 returns 25, while a message built
        // when no user was cached returns 0.
        if (extImInfo != null && extImInfo.containsKey("age"))
            return (int) extImInfo.get("age");

        return 0;
    }

    public static int getCharmLevel(ChatRoomMessage message) {
        if (message == null) {
            return 0;
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("charmLevel")) {
            LogUtil.noOpLog("extImInfo : " + extImInfo.toString());
            return (int) extImInfo.get("charmLevel");
        }

        return 0;
    }

    public static int getRichLevel(ChatRoomMessage message) {
        if (message == null) {
            return 0;
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("richLevel"))
            return (int) extImInfo.get("richLevel");

        return 0;
    }

    /**
     * Gives the same result as getGender.
     */
    public static int getGenderValue(ChatRoomMessage message) {
        if (message == null) {
            return 0;
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("gender")) {
            return (int) extImInfo.get("gender");
        }

        return 0;
    }

    /**
     * A missing message, extension or key gives false. A present value must be a Boolean, or the
     * cast throws ClassCastException.
     */
    public static boolean isRefresh(ChatRoomMessage message) {
        if (message == null) {
            return false;
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("refresh"))
            return (boolean) extImInfo.get("refresh");

        return false;
    }

    public static String getHeadFrame(ChatRoomMessage message) {
        if (message == null) {
            return "";
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("headFrame"))
            return (String) extImInfo.get("headFrame");

        return "";
    }

    public static String getVehicle(ChatRoomMessage message) {
        if (message == null) {
            return "";
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("vehicle"))
            return (String) extImInfo.get("vehicle");

        return "";
    }

    public static String getEntryEffect(ChatRoomMessage message) {
        if (message == null) {
            return "";
        }

        Map<String, Object> extImInfo = message.getRemoteExtension();

        if (extImInfo != null && extImInfo.containsKey("entryEffect"))
            return (String) extImInfo.get("entryEffect");

        return "";
    }

    /**
     * Reads a raw, untyped Map. attachUserInfo never writes nobleLevel, so a message whose
     * extension came only from it returns 0 here.
     */
    public static int getNobleLevel(ChatRoomMessage message) {
        if (message == null) {
            return 0;
        }

        Map extImInfo = message.getRemoteExtension();
        if (extImInfo != null && extImInfo.containsKey("nobleLevel")) {
            return (int) extImInfo.get("nobleLevel");
        }

        return 0;
    }

    /**
     * Parses the whole string as one JSON object and reads a single key. A null string returns the
     * default at once. Malformed JSON or a missing key raises JSONException, which is printed and
     * leaves the default in place.
     */
    public static String getHeadFrameFromJson(String json) {
        String specialId = "";
        if (json == null) {
            return specialId;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            specialId = jsonObject.getString("headFrame");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return specialId;
    }

    /**
     * Integer variant with default 0. getInt throws JSONException when the key is missing or its
     * value can't be read as a number, and the catch keeps 0. Example: {"gender":2} gives 2, while
     * {} gives 0.
     */
    public static int getGenderFromJson(String json) {
        int specialId = 0;
        if (json == null) {
            return specialId;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            specialId = jsonObject.getInt("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return specialId;
    }

    public static String getLabelFromJson(String json) {
        String specialId = "";
        if (json == null) {
            return specialId;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            specialId = jsonObject.getString("label");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return specialId;
    }

    public static String getChatPopFromJson(String json) {
        String specialId = "";
        if (json == null) {
            return specialId;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            specialId = jsonObject.getString("chatPop");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return specialId;
    }

    /**
     * Same pattern as getGenderFromJson, applied to the charmLevel key.
     */
    public static int getCharmLevelFromJson(String json) {
        int specialId = 0;
        if (json == null) {
            return specialId;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            specialId = jsonObject.getInt("charmLevel");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return specialId;
    }

    public static int getRichLevelFromJson(String json) {
        int specialId = 0;
        if (json == null) {
            return specialId;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            specialId = jsonObject.getInt("richLevel");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return specialId;
    }

}
