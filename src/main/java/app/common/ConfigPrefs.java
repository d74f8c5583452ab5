/*
 * Typed getters and setters over PreferenceStore for app switches, room options and search
 * history. Each reaches the store through BaseApplication.getContext(), so callers need no
 * Context. Every getter casts the Object from PreferenceStore.get to the type of its default, so a
 * key must be written with that same type. Most toggles default to on; first-in-room, public
 * screen, QTGH notice and the perfect-user-info flag default to off. Search history is stored as
 * one count key plus one key per index.
 */
package app.common;

import com.alritec.module_base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;

/**
 * 配置的preference
 */
public class ConfigPrefs {

    public static final String EFFECT_OPEN = "CONFIG_EFFECT_OPEN";//是否打开效果

    public static final String SVGA_OPEN = "CONFIG_SVGA_OPEN";//是否打开svga显示

    public static final String QTGH_NOTICE = "CONFIG_QTGH_NOTICE";//是否接收通知消息

    public static final String FIRST_IN_ROOM = "FIRST_IN_ROOM";

    //是否需要完善用户信息
    public static final String NEED_PERFECT_USER_INFO = "isNeedPerfectUserInfo";

    public static boolean isAppEvent() {
        // Defaults to true when the key has never been written.
        return (boolean) PreferenceStore.get(BaseApplication.getContext(), APP_EVENT, true);
    }

    public static final String APP_EVENT = "CONFIG_APP_EV";

    public static final String ROOM_RECOMMAND_ROOM = "CONFIG_ROOM_RECOMMAND_ROOM";

    public static long getRoomRecommandRoom() {
        // Read as a long, so setRoomRecommandRoom must store a long; 0L comes back when unset.
        return (long) PreferenceStore.get(BaseApplication.getContext(), ROOM_RECOMMAND_ROOM, 0L);
    }

    /**
     * 获取开关
     */

    public static boolean isEffectOpen() {

        return (boolean) PreferenceStore.get(BaseApplication.getContext(), EFFECT_OPEN, true);
    }

    public static boolean isFirstInRoom() {

        return (boolean) PreferenceStore.get(BaseApplication.getContext(), FIRST_IN_ROOM, false);
    }

    public static final String ENTER_ANIM = "CONFIG_ENTER_ANIM";//是否打开进场动画

    public static boolean isEnterAnim() {

        return (boolean) PreferenceStore.get(BaseApplication.getContext(), ENTER_ANIM, true);
    }

    public static final String AVATAR_HF_ANIM = "CONFIG_AVATAR_HF_ANIM";

    public static boolean isAvatarHfAnim() {
        return (boolean) PreferenceStore.get(BaseApplication.getContext(), AVATAR_HF_ANIM, true);
    }

    public static final String FKD_TYPE = "CONFIG_FKD_TYPE";

    public static String getFkdType() {
        // Falls back to "island01" until setFkdType stores another value.
        return (String) PreferenceStore.get(BaseApplication.getContext(), FKD_TYPE, "island01");

    }

    public static final String ROOM_BANNER_OPEN = "CONFIG_ROOM_BANNER_OPEN";//是否打开房间banner

    public static boolean isRoomBannerOpen() {


        return (boolean) PreferenceStore.get(BaseApplication.getContext(), ROOM_BANNER_OPEN, true);
    }

    public static final String ROOM_NOTICE_OPEN = "CONFIG_ROOM_NOTICE_OPEN";//是否打开通知

    public static boolean isRoomNoticeOpen() {

        return (boolean) PreferenceStore.get(BaseApplication.getContext(), ROOM_NOTICE_OPEN, true);
    }

    public static final String YOUNG_MODEL_SHOW_TODAY = "CONFIG_IS_YOUNG_MODEL_SHOW_TODAY";//青少年模式是否今日显示为开启

    public static long getYoungModelShowToday() {

        // Holds the long written by setYoungModelShowToday; 0L when never set.
        return (long) PreferenceStore.get(BaseApplication.getContext(), YOUNG_MODEL_SHOW_TODAY, 0L);
    }

    public static final String ROOM_PUB_SCREEN_OPEN = "CONFIG_ROOM_PUB_SCREEN_OPEN";//是否打开公屏消息

    public static boolean isRoomPubScreenOpen() {

        // Unlike the other room switches, this one defaults to false.
        return (boolean) PreferenceStore.get(BaseApplication.getContext(), ROOM_PUB_SCREEN_OPEN, false);
    }

    /**
     * 搜索记录
     */
    public static final String SEARCH_HISTORY = "CONFIG_SEARCH_HISTORY";//搜索记录

    public static List<String> getSearchHistory() {


        List<String> list = new ArrayList<>();
        // The count lives under CONFIG_SEARCH_HISTORYSize. When absent it is 0, and the loop
        // yields an empty list.
        int size = (int) PreferenceStore.get(BaseApplication.getContext(), SEARCH_HISTORY + "Size", 0);
        for (int i = 0; i < size; i++) {
            // Each entry sits under the base key plus its index, e.g. CONFIG_SEARCH_HISTORY0 to
            // CONFIG_SEARCH_HISTORY9. Empty or missing entries are skipped, so the list can be
            // shorter than the stored count.
            String temp = (String) PreferenceStore.get(BaseApplication.getContext(), SEARCH_HISTORY + i, "");
            if (!StringUtils.isEmpty(temp)) {
                list.add(temp);
            }
        }

        return list;
    }

    /**
     * 设置
     */
    public static void setAppEvent(boolean yes) {
        PreferenceStore.put(BaseApplication.getContext(), APP_EVENT, yes);
    }


    public static void setFirstInRoom(boolean yes) {
        PreferenceStore.put(BaseApplication.getContext(), FIRST_IN_ROOM, yes);
    }

    public static void setRoomRecommandRoom(long turnOverId) {
        PreferenceStore.put(BaseApplication.getContext(), ROOM_RECOMMAND_ROOM, turnOverId);
    }

    public static void setAvatarHfAnim(boolean open) {
        PreferenceStore.put(BaseApplication.getContext(), AVATAR_HF_ANIM, open);
    }

    public static void setEffectOpen(boolean open) {
        PreferenceStore.put(BaseApplication.getContext(), EFFECT_OPEN, open);
    }

    public static void setEnterAnim(boolean open) {
        PreferenceStore.put(BaseApplication.getContext(), ENTER_ANIM, open);
    }

    public static boolean isNeedPerfectUserInfo() {
        return (boolean) PreferenceStore.get(BaseApplication.getContext(), NEED_PERFECT_USER_INFO, false);
    }

    public static void setNeedPerfectUserInfo(boolean open) {
        PreferenceStore.put(BaseApplication.getContext(), NEED_PERFECT_USER_INFO, open);
    }

    public static void setFkdType(String type) {
        PreferenceStore.put(BaseApplication.getContext(), FKD_TYPE, type);
    }

    public static final String MFQ_TYPE = "CONFIG_MFQ_TYPE";//魔法球

    public static String getMfqType() {
        // Falls back to "magic_ball" until setMfqType stores another value.
        return (String) PreferenceStore.get(BaseApplication.getContext(), MFQ_TYPE, "magic_ball");

    }

    public static void setMfqType(String type) {
        PreferenceStore.put(BaseApplication.getContext(), MFQ_TYPE, type);
    }

    public static void setRoomPubScreenOpen(boolean open) {
        PreferenceStore.put(BaseApplication.getContext(), ROOM_PUB_SCREEN_OPEN, open);
    }

    /**
     * Generic int setter for any caller-supplied key; pair it with getInt so the stored type
     * matches the int cast.
     */
    public static void setInt(String key, int value) {
        PreferenceStore.put(BaseApplication.getContext(), key, value);
    }

    public static int getInt(String key) {
        // Returns 0 for a key that was never written.
        return (int) PreferenceStore.get(BaseApplication.getContext(), key, 0);
    }

    public static void setQtghNotice(boolean open) {
        PreferenceStore.put(BaseApplication.getContext(), QTGH_NOTICE, open);
    }

    public static boolean isQtghNotice() {

        return (boolean) PreferenceStore.get(BaseApplication.getContext(), QTGH_NOTICE, false);
    }

    public static final String RECOMMAND_OPEN = "CONFIG_RECOMMAND_OPEN";//是否打开推荐显示

    public static boolean isRecommandOpen() {

        return (boolean) PreferenceStore.get(BaseApplication.getContext(), RECOMMAND_OPEN, true);
    }

    public static void setRecommandOpen(boolean open) {
        PreferenceStore.put(BaseApplication.getContext(), RECOMMAND_OPEN, open);
    }

    public static void setSearchHistory(List<String> list) {

        // Only the first ten items in list order are kept. A list of 12 writes size 10 and indices
        // 0 to 9, dropping the last two.
        int size = list.size();
        if (size > 10) {//只存10个
            size = 10;
        }
        // Index keys past the new size stay in the store, but getSearchHistory never reads beyond
        // the stored count, so they are not returned.
        PreferenceStore.put(BaseApplication.getContext(), SEARCH_HISTORY + "Size", size);
        for (int i = 0; i < size; i++) {
            PreferenceStore.put(BaseApplication.getContext(), SEARCH_HISTORY + i, list.get(i));
        }

    }

    public static void setRoomBannerOpen(boolean time) {
        PreferenceStore.put(BaseApplication.getContext(), ROOM_BANNER_OPEN, time);

    }

    public static void setRoomNoticeOpen(boolean time) {
        PreferenceStore.put(BaseApplication.getContext(), ROOM_NOTICE_OPEN, time);

    }

    public static void setSvgaOpen(boolean time) {
        PreferenceStore.put(BaseApplication.getContext(), SVGA_OPEN, time);
    }

    public static boolean isSvgaOpen() {

        return (boolean) PreferenceStore.get(BaseApplication.getContext(), SVGA_OPEN, true);
    }

    public static void setYoungModelShowToday(long time) {
        // Stored as a long to match the 0L default that getYoungModelShowToday casts against.
        PreferenceStore.put(BaseApplication.getContext(), YOUNG_MODEL_SHOW_TODAY, time);
    }




}
