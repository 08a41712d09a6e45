/*
 * Feeds hand-built data bundles to MyFirebaseMessagingService.onMessageReceived and inspects what
 * it posts: notification 1111, its channel, its RemoteViews body and its content intent. A
 * shadowed ActivityManager reports the app's own process. Each test changes that process's
 * importance and the notification shadow's enabled flag to decide whether a push may show.
 */
package com.elrator.rennonix.job;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrator.rennonix.MainActivity;
import com.elrator.rennonix.http.ContentServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app;
    /**
     * Shadow of the real NotificationManager, used to read what the service posted and to switch
     * notifications off.
     */
    ShadowNotificationManager notifications;
    /**
     * The single process entry the ActivityManager shadow returns. Tests change its importance in
     * place between pushes.
     */
    ActivityManager.RunningAppProcessInfo process;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // CACHED counts as the app being away, so pushes show by default.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The list wraps this same object, so the later in-place importance changes are what the
        // service sees.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Hands a data message to the app's messaging service as FCM does. */
    void push(String... keyValues) throws Exception {
        Bundle data = new Bundle();
        // Arguments come in key/value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Waits only when a picture URL "u" is present, up to 200 × 20 ms, for the first
        // notification to appear. Pushes without "u" are inspected right after the call returns.
        for (int i = 0; i < 200 && data.containsKey("u") && notifications.getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    View body(Notification notification) {
        // contentView is a RemoteViews. apply() inflates it into real views so findViewById works
        // on the notification body.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void aPushWhileTheAppIsAwayShowsItsTimeSlotAndOpensTheHome() throws Exception {
        // Time 20 selects the night slot: night picture and "night" passed on as the "dot" extra.
        push("time", "20");

        // Every push posts under id 1111, so each new push replaces the previous one.
        Notification notification = notifications.getNotification(1111);
        assertEquals("channel_social_1", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("channel_social_1").getImportance());
        ImageView image = body(notification).findViewById(R.id.notify_image);
        assertEquals(R.drawable.img_notify_night, shadowOf(image.getDrawable()).getCreatedFromResId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("src_notify", open.getStringExtra("src"));
        assertEquals("night", open.getStringExtra("dot"));
    }

    @Test
    public void theTextPictureAndColourKeysShapeThePush() throws Exception {
        // ContentServer.start() returns the server's base URL, so "u" points at a cover image
        // served locally.
        push("t", "New <b>pictures</b>", "u", ContentServer.start() + "/op_dev/13/items/5e7a1110/cover.jpg", "c", "ff0000");
        Notification notification = notifications.getNotification(1111);
        TextView text = body(notification).findViewById(R.id.notify_txt_message);
        assertEquals("New pictures", text.getText().toString());
        // "c" is a hex RGB string and is shown fully opaque: ff0000 becomes 0xffff0000.
        assertEquals(0xffff0000, text.getCurrentTextColor());
        // -1 means the drawable was not created from a resource, so it is the downloaded picture
        // and not a slot image.
        assertEquals(-1, shadowOf(((ImageView) body(notification).findViewById(R.id.notify_image)).getDrawable()).getCreatedFromResId());
        assertEquals("New <b>pictures</b>", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("dot"));

        // A malformed colour keeps the time slot's one, and the push is still shown.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // cancelAll emptied the list above, so push() waits again for this new notification.
        push("t", "New", "u", ContentServer.start() + "/op_dev/13/items/5e7a1110/cover.jpg", "c", "red!");
        text = body(notifications.getNotification(1111)).findViewById(R.id.notify_txt_message);
        assertEquals("New", text.getText().toString());
        assertNotEquals(0xffff0000, text.getCurrentTextColor());

        // An unknown time gets the afternoon picture and no name.
        push("time", "3");
        notification = notifications.getNotification(1111);
        ImageView image = body(notification).findViewById(R.id.notify_image);
        assertEquals(R.drawable.img_notify_afternoon, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("dot"));
    }

    @Test
    public void noPushShowsWhileTheAppIsInFrontOrItsNotificationsAreOff() throws Exception {
        // With the process reported in front, the push posts nothing.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        push("time", "10");
        assertTrue(notifications.getAllNotifications().isEmpty());

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Back in the background but with notifications disabled, the push still posts nothing.
        notifications.setNotificationsEnabled(false);
        push("time", "10");
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
