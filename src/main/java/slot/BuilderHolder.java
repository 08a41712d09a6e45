/*
 * Keeps one notification builder in a static field, which is null until something assigns it.
 */
package slot;

import androidx.core.app.NotificationCompat;

/**
 * The builder of the latest push notification.
 */
public class BuilderHolder {
    public static NotificationCompat.Builder builder;
}
