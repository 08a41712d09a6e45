/*
 * Supplies the notification settings used when posting: one lazily created, shared
 * SocialNotification holding the title, body, priority and channel values. getSampleNotification
 * builds it on the first call and returns that same object afterwards, so the title and body
 * passed to later calls have no effect.
 */
package com.elrator.rennonix.job;

import android.app.NotificationManager;

import java.util.ArrayList;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class NotificationSamples {
    public static SocialNotification getSampleNotification(String title, String body) {
        SocialNotification notifyInstance;

        // Double-checked creation of the shared instance
        if (SocialNotification.instance == null) {
            // The lock lets only one thread construct the instance; the outer check lets later
            // calls skip locking once the instance exists.
            synchronized (SocialNotification.class) {
                if (SocialNotification.instance == null) {
                    SocialNotification.instance = new SocialNotification(title, body);
                }
                notifyInstance = SocialNotification.instance;
            }
            // Writes back the value already stored, leaving the field unchanged.
            SocialNotification.instance = notifyInstance;
        } else {
            notifyInstance = SocialNotification.instance;
        }

        return notifyInstance;
    }

    public static abstract class NotificationConfig {
        public String title;
        public String body;
        public int priority;

        public String channelId;
        public String channelName;
        public String channelDescription;
        public int importance;
        public boolean vibrationEnabled;
    }

    public static final class SocialNotification extends NotificationConfig {
        public static SocialNotification instance;
        public final CharSequence[] choices;
        public final int iconResId;
        public final String name, subtitle;
        public final ArrayList<String> people;

        public SocialNotification(String title, String body) {
            this.title = title;
            // The body gets an emoji prefix, while subtitle keeps the body as passed in.
            this.body = "🎨 " + body;
            this.priority = 1;
            this.iconResId = R.drawable.skull_banner;
            this.name = title;
            this.subtitle = body;
            this.choices = new CharSequence[]{"Yes", "No", "Maybe?"};
            this.people = new ArrayList<>();
            this.people.add("Bob Smith");

            // For notification channel
            this.channelId = "channel_social_1";
            this.channelName = "Sample Social";
            this.channelDescription = "Sample Social Notifications";
            // The importance takes effect only through the channel on O and later; older versions
            // rely on the builder priority instead.
            this.importance = NotificationManager.IMPORTANCE_HIGH;
            this.vibrationEnabled = true;
        }


        @Override
        public final String toString() {
            return title + " - " + body;
        }
    }
}
