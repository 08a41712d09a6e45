package analytics;

import android.content.Context;

import app.admanager.EventLogger;

/**
 * Logs what became of a push notification: STATE_POSTED once it is shown.
 */
public class NotificationTracker {
    public static final int STATE_POSTED = 2;

    public static NotificationTracker instance;

    private final Context context;

    public NotificationTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void track(int state) {
        EventLogger.logEvent(context, "notify_state", String.valueOf(state));
    }
}
