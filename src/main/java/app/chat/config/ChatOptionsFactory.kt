/*
 * Builds a fresh set of customer-service SDK options on each call: a centered title, the cached
 * user's avatar on the right side, and status-bar notifications that show the message text.
 */
package app.chat.config

import app.user.UserCache
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.YSFOptions

/**
 * Chat 配置工厂类
 * 
 * 负责创建 Chat 相关的配置对象
 */
class ChatOptionsFactory {
    
    companion object {
        
        /**
         * 创建Chat YSFOptions 配置
         * 
         * @return YSFOptions 配置对象
         */
        fun createOptions(): YSFOptions? {
            val options = YSFOptions()
            options.uiCustomization = UICustomization().also {
                it.titleCenter = true
                // Null when no user is cached or the cached user has no avatar.
                it.rightAvatar = UserCache.getInstance()?.userInfo?.avatar
            }
            options.statusBarNotificationConfig = StatusBarNotificationConfig().also {
                it.notificationExtraType = NotificationExtraTypeEnum.MESSAGE // 状态栏显示消息内容
            }
            return options
        }
    }
}
