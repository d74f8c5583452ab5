// Stand-in for NetEase XKit's corekit UserInfo (not served): an IM user's profile (the app uses the type only).
package com.netease.yunxin.kit.corekit.im.model;

public class UserInfo {
}
