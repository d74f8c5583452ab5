// Stand-in for the NetEase IM SDK anti-spam option of a message (no checking is done in-process).
package com.netease.nimlib.sdk.msg.model;

public class NIMAntiSpamOption {
    public boolean enable = true;
}
