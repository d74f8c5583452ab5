// Stand-in for NetEase XKit's corekit UserInfo (not served): an IM user's profile, its account, name and avatar.
package com.netease.yunxin.kit.corekit.im.model;

public class UserInfo {
    private final String account;
    private final String name;
    private final String avatar;

    public UserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
