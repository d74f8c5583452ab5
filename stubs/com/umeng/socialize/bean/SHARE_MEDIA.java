// Stand-in for the Umeng share SDK platform enum.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ
}
