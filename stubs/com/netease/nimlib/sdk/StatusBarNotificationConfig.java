// Stand-in for the NetEase IM SDK status-bar notification settings (held by the app, never shown here).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
