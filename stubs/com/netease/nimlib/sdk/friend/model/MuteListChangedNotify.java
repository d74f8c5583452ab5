// Stand-in for the NetEase IM SDK mute-list change event type.
package com.netease.nimlib.sdk.friend.model;

public interface MuteListChangedNotify {
    String getAccount();

    boolean isMute();
}
