/*
 * Runs as a service that promotes itself to the foreground each time it is started, showing a
 * notification built from the app name and an RTC-running string. The notification's tap action is
 * a PendingIntent wrapping an empty Intent.
 */
package com.alritec.room.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.common.NotificationHelper
import com.alritec.room.R

class RoomForegroundService: Service() {

    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //创建一个Intent
        val notificationIntent = Intent()
        //创建一个PendingIntent
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE exists only from API 23, so older versions pass
                // FLAG_UPDATE_CURRENT alone.
                PendingIntent.getActivity(
                    this, 1, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        val notification = NotificationHelper.buildNotification(
            this,
            getString(R.string.app_name),
            getString(R.string.rtc_running), pendingIntent
        )
        //启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The foreground call is made only on API 26 and later. On older versions the service
            // runs without a notification.
            startForeground(1, notification)
        }
        // Returns Service's default restart mode for this start.
        return super.onStartCommand(intent, flags, startId)
    }
}
