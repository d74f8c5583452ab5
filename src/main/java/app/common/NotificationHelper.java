/*
 * Wraps a context to post and update one notification under notifyId. The constructors set the id,
 * channel and texts and build a NotificationCompat.Builder once. Show, progress and intent updates
 * change that builder and repost it under the same id. On API 26 and up each post first creates
 * the channel and gets NotificationManager; below that it gets NotificationManagerCompat.
 */
package app.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alritec.module_base.R;

public class NotificationHelper extends ContextWrapper {
    public String channelId = "0";

    public void showNotification(String title, String content) {
        builder.setContentTitle(title)
                .setContentText(content)
                .setProgress(0, 0, false);
        updateNotification();
    }

    public final String[] channelNames = {"常规通知"};
    public NotificationCompat.Builder builder;
    /**
     * Both managers stay null until postNotification assigns them, so cancelNotification must not
     * run before the first post.
     */
    public NotificationManager notificationManager;
    public NotificationManagerCompat notificationManagerCompat;

    public int smallIcon;
    public String title;
    public String content;
    public int notifyId = 0;

    public static Notification buildNotification(Context context, String title, String content, PendingIntent contentIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel, so "rtc-service" is registered with low
        // importance and no sound before the builder refers to it.
        if (Build.VERSION.SDK_INT >= 26) {//Android O

            String channelName = context.getString(R.string.rtc_notification);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel("rtc-service", channelName, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // 设置notificationChannel的声音
            notificationChannel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "rtc-service");
        builder.setSmallIcon(R.mipmap.icon_launcher);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        // Reposting the same notification then updates it without alerting again.
        builder.setOnlyAlertOnce(true);
        return builder.build();
    }

    public NotificationHelper(Context context, int smallIcon, String title, String content) {
        // Uses notifyId 1, which with no channel id gives channel "1".
        this(context, 1, smallIcon, title, content);
    }

    public NotificationHelper(Context context, int notifyId, int smallIcon, String title, String content) {
        this(context, notifyId, null, smallIcon, title, content);
    }

    public NotificationHelper(Context context, int notifyId, String channelId, int smallIcon, String title, String content) {
        super(context);
        this.notifyId = notifyId;
        // A null channel id is replaced by the id as text; for example, notifyId 5 gives channel
        // "5".
        this.channelId = channelId == null ? "" + this.notifyId : channelId;
        this.smallIcon = smallIcon;
        this.title = title;
        this.content = content;
        setupBuilder();
    }

    public final void createChannel() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // channelNames has one entry, so any notifyId other than 0, such as the default 1,
            // uses index 0.
            int nameIndex = notifyId >= 0 && notifyId < channelNames.length ? notifyId : 0;
            NotificationChannel channel = new NotificationChannel(channelId, channelNames[nameIndex], NotificationManager.IMPORTANCE_DEFAULT);
            // The pattern alternates off and on times in ms: wait 0, vibrate 1300, pause 500,
            // vibrate 1700.
            channel.setVibrationPattern(new long[]{0, 1300, 500, 1700});
            notificationManager.createNotificationChannel(channel);
        }
    }

    public final void setupBuilder() {
        // Runs from the constructor, so builder is set before any show or update call. Auto-cancel
        // removes the notification when it is tapped.
        builder = createBuilderWithChannel(getApplicationContext(), channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
    }

    public final NotificationCompat.Builder createBuilder(Context context) {
        // Replaces the shared builder with one that has no channel id, and later posts use it.
        builder = new NotificationCompat.Builder(context);
        return builder;
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public final NotificationCompat.Builder createBuilderWithChannel(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
        return builder;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public void cancelNotification(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancel(id);
        } else {
            notificationManagerCompat.cancel(id);
        }
    }

    public final void initCompatManager() {
        notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
    }

    public void updateNotification() {
        postNotification(builder);
    }

    public void updateIntent(Intent intent) {
        // FLAG_IMMUTABLE exists from API 23, so older versions pass no flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setContentIntent(pendingIntent);
        postNotification(builder);
    }

    public void updateProgress(int max, int progress, String title, String content) {
        // A progress of zero or less is ignored, so the notification keeps its last text and bar.
        // A missing builder is skipped as well.
        if (builder == null || progress <= 0) {
            return;
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setProgress(max, progress, false);
        updateNotification();
    }

    public final void postNotification(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createChannel also assigns notificationManager, which notify needs on this path.
            createChannel();
            notificationManager.notify(notifyId, builder.build());
        } else {
            // Creates the compat manager here, right before its first use.
            initCompatManager();
            notificationManagerCompat.notify(notifyId, builder.build());
        }

    }
}
