/*
 * Turns notification state numbers into "notify_state" events through EventLogger.
 */
package analytics;

import android.content.Context;

import app.admanager.EventLogger;

/**
 * Logs what became of a push notification: state 2 once it is shown.
 */
public class NotificationTracker {
    public static NotificationTracker instance;

    private final Context context;

    public NotificationTracker(Context context) {
        // Only the application context is kept, so a tracker built from an Activity does not hold
        // that Activity.
        this.context = context.getApplicationContext();
    }

    public void track(int state) {
        EventLogger.logEvent(context, "notify_state", String.valueOf(state));
    }
}
