package app.common;

import java.util.List;

import app.channel.ChannelHelper;
import app.chatroom2.UserSession;
import appprovider.AppContext;

/**
 * Hides lottery broadcasts, game banners and the storage prompt while teen mode is on, and tells
 * whether this build's channel is one that a broadcast excludes.
 */
public final class RoomGuard {
    private RoomGuard() {
    }

    public static boolean isGuarded() {
        return UserSession.getInstance().isTeenAgersOpen();
    }

    public static boolean isBlocked() {
        return isGuarded();
    }

    public static boolean isActive() {
        return isGuarded();
    }

    public static boolean isNotDisplayed(List<String> channels) {
        return channels != null && channels.contains(ChannelHelper.getChannel(AppContext.getApplication()));
    }
}
