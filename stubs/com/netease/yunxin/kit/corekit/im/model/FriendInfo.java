// Stand-in for NetEase XKit's corekit FriendInfo (not served): a friend relation (the app uses the type only).
package com.netease.yunxin.kit.corekit.im.model;

public class FriendInfo {
}
