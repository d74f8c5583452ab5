// Stand-in for the Qiyu customer-service SDK status-bar notification settings.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;

public class StatusBarNotificationConfig {
    public NotificationExtraTypeEnum notificationExtraType;
}
