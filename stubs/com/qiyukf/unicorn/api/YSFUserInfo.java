// Stand-in for the Qiyu customer-service SDK user identity.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
}
