// Stand-in for the Qiyu customer-service SDK chat-page look.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean titleCenter;
    public String rightAvatar;
}
