/*
 * Registers the notification channel described by a SocialNotification and returns its id on
 * Android O and later, or null on older versions, where channels do not exist.
 */
package com.elrator.rennonix.job;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationChannelHelper {
    public static String createChannel(Context context, NotificationSamples.SocialNotification config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = config.channelId;
            String channelName = config.channelName;
            String channelDescription = config.channelDescription;
            int importance = config.importance;
            boolean vibrationEnabled = config.vibrationEnabled;

            // Android O+ channel logic
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            channel.enableVibration(vibrationEnabled);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists does not add a second one. Android
            // then updates only some settings, such as name and description, so importance and
            // vibration stay as first registered.
            notificationManager.createNotificationChannel(channel);
            return channelId;
        }
        // Older versions have no channel system
        return null;
    }
}
