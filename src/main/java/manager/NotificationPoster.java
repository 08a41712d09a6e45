package manager;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Posts the push notifications, all under one id, so a new one replaces the one shown.
 */
public class NotificationPoster {
    public static final int NOTIFICATION_ID = 1111;

    private final NotificationManagerCompat manager;

    public NotificationPoster(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }

    /** False when the user switched the app's notifications off. */
    public boolean isEnabled() {
        return manager.areNotificationsEnabled();
    }

    public void post(Notification notification) {
        manager.notify(NOTIFICATION_ID, notification);
    }
}
