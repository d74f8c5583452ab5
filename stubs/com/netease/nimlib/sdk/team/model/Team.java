// Stand-in for the NetEase IM SDK team (group) type; no team feature runs in-process.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();
}
