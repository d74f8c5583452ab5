// Stand-in for the NetEase IM SDK history query direction: messages older or newer than the anchor.
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
