/*
 * Turns a push data map into a custom-layout notification. handleMessage picks the current
 * TimeSlot, either from the text key "t" or from an hour key looked up in timeSlots, then
 * showIfBackground drops the message if the app is in the foreground or notifications are off.
 * showNotification fills a RemoteViews layout and either posts at once through postNotification or
 * first loads an image with Glide and posts from its callback. The shared instance keeps state in
 * currentSlot and notificationManager, so showNotification relies on showIfBackground having set
 * notificationManager first. Every post uses id 1111, so a new notification replaces the previous
 * one.
 */
package com.elrator.rennonix.job;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.text.HtmlCompat;

import app.admanager.EventLogger;
import analytics.NotificationTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrator.rennonix.MainActivity;

import slot.BuilderHolder;
import slot.TimeSlot;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class MessageNotifier {
    /**
     * Keys are hour strings compared exactly, so a "time" of "20" finds the night slot but "8" or
     * "08" finds nothing and falls back in handleMessage.
     */
    public static final HashMap<String, TimeSlot> timeSlots = new HashMap<>();
    public static final MessageNotifier instance = new MessageNotifier();
    public TimeSlot currentSlot = new TimeSlot("", R.drawable.img_notify_afternoon);
    /**
     * Assigned only in showIfBackground; it is null until that method has run once.
     */
    public NotificationManagerCompat notificationManager;

    // Time slots keyed by hour of day, each with its own drawable resource
    static {
        timeSlots.put("10", new TimeSlot("morning", R.drawable.img_notify_morning));
        timeSlots.put("16", new TimeSlot("afternoon", R.drawable.img_notify_afternoon));
        timeSlots.put("20", new TimeSlot("night", R.drawable.img_notify_night));
    }

    /**
     * Posts only when no process of this package is in the foreground. Otherwise it logs the
     * current hour and returns. A null process list counts as background.
     */
    public final void showIfBackground(Context context, String message, Map<String, String> map) {
        boolean inForeground = false;
        // getRunningAppProcesses may return null, which leaves inForeground false, so the
        // notification still goes ahead.
        List<ActivityManager.RunningAppProcessInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (list != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = list.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo next = it.next();
                // Only a process whose name equals the package name counts, so a secondary process
                // such as "pkg:worker" in the foreground does not block the notification.
                if (next.processName.equals(context.getPackageName()) && next.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    inForeground = true;
                    break;
                }
            }
        }
        if (inForeground) {
            // The event value is the hour in 24-hour form, for example "14" at 2:45 pm.
            EventLogger.logEvent(context, "notify_app_foreground", "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            return;
        }
        this.notificationManager = NotificationManagerCompat.from(context);
        if (!this.notificationManager.areNotificationsEnabled()) {
            EventLogger.logEvent(context, "notify_disable");
            return;
        }

        // The "notify_show" event is logged once showNotification returns; when an image URL is
        // given, the actual post happens later in a Glide callback, so this event does not confirm
        // that the post happened.
        try {
            showNotification(context, message, map);
            EventLogger.logEvent(context, "notify_show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleMessage(Context context, Map<String, String> map) {
        String message = "";
        try {
            // A "t" entry supplies both the message text and the slot name, with the afternoon
            // drawable; any "time" entry is then ignored.
            if (map.containsKey("t")) {
                message = map.get("t");
                this.currentSlot = new TimeSlot(message, R.drawable.img_notify_afternoon);
                EventLogger.logEvent(context, "notify_arrive", message);
            } else {
                // Without "t", message stays "", so showNotification leaves the layout's own text.
                // Example: {"time":"10"} selects the morning slot; {"time":"7"} builds a slot with
                // an empty name and the afternoon drawable.
                String time = "16";
                if (map.containsKey("time")) {
                    time = map.get("time");
                }
                if (!timeSlots.containsKey(time)) {
                    this.currentSlot = new TimeSlot(message, R.drawable.img_notify_afternoon);
                } else {
                    this.currentSlot = timeSlots.get(time);
                }
                EventLogger.logEvent(context, "notify_arrive", this.currentSlot.name);
            }
            showIfBackground(context, message, map);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is logged as "unexpected" with its message followed by the stack trace.
            EventLogger.logEvent(context, "unexpected", e.getMessage() + ":" + EventLogger.stackTraceOf(e));
        }
    }

    @SuppressLint("WrongConstant")
    public final void showNotification(Context context, String message, Map<String, String> data) {
        // The same text is passed as title and body; this method reads only the priority from the
        // result, and the channel helper reads the channel fields.
        NotificationSamples.SocialNotification notification = NotificationSamples.getSampleNotification(message, message);
        // Returns null below Android O, where no channel is created.
        String channelId = NotificationChannelHelper.createChannel(context, notification);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        BuilderHolder.builder = builder;

        // Declared final because the Glide target below captures it and adds the "dot" extra
        // before posting.
        final Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("src", "src_notify");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        builder.setSmallIcon(R.mipmap.logo);
        builder.setDefaults(Notification.DEFAULT_ALL);

        builder.setCategory(NotificationCompat.CATEGORY_SOCIAL);
        builder.setPriority(notification.priority);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        // Snapshot taken for the layout setup below; the posting calls further down pass the
        // currentSlot field as it stands when they run.
        final TimeSlot dot = currentSlot;

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.activity_notification);

        // On N and later HtmlCompat parses the HTML markup in the message; older versions use
        // Html.fromHtml, so markup such as bold tags renders as styled text either way.
        if (!"".equals(message)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                remoteViews.setTextViewText(R.id.notify_txt_message, HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                remoteViews.setTextViewText(R.id.notify_txt_message, Html.fromHtml(message));
            }
        }

        if (dot != null) {
            // Color.parseColor throws IllegalArgumentException for a malformed value; here it is
            // not caught locally and ends up in the catch of showIfBackground, so nothing is
            // posted.
            remoteViews.setTextColor(R.id.notify_txt_message, Color.parseColor("#" + dot.textColor));
            remoteViews.setImageViewResource(R.id.notify_image, dot.imageRes);
        }


        // Only a present, non-empty "u" starts an asynchronous image load; otherwise the
        // notification is posted right away with the slot's drawable.
        if (data.containsKey("u") && !"".equals(data.get("u"))) {
            Glide.with(context).asBitmap()
                    .load(data.get("u"))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The downloaded bitmap replaces the slot drawable set earlier.
                            remoteViews.setImageViewBitmap(R.id.notify_image, resource);

                            // "c" may be given with or without a leading "#" and overrides the
                            // slot's text color. A malformed value keeps the slot's color.
                            if (data.containsKey("c") && !"".equals(data.get("c"))) {
                                String color = data.get("c");
                                if (!color.startsWith("#")) {
                                    color = "#" + color;
                                }
                                try {
                                    remoteViews.setTextColor(R.id.notify_txt_message, Color.parseColor(color));
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                            // On this path the "dot" extra carries the message text;
                            // postNotification puts the slot name there instead.
                            intent.putExtra("dot", message);
                            // With a fixed request code and FLAG_UPDATE_CURRENT, an existing
                            // pending intent is reused and its extras are replaced by this
                            // intent's.
                            PendingIntent activity = PendingIntent.getActivity(context, 1111, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            builder.setContent(remoteViews);
                            builder.setContentIntent(activity);
                            Notification posted = builder.build();
                            // Assignment replaces every flag that build() set, leaving only
                            // auto-cancel, so a tap on the notification removes it.
                            posted.flags = Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify(1111, posted);

                            // The tracker is created lazily on the first post and then shared
                            // through its static field.
                            if (NotificationTracker.instance == null) {
                                NotificationTracker.instance = new NotificationTracker(context);
                            }
                            NotificationTracker.instance.track(2);
                        }

                        // The bitmap went into the notification's views, so nothing here holds it.
                        @Override
                        public final void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public final void onLoadFailed(@Nullable Drawable drawable) {
                            // If the image fails to load, the notification still posts with the
                            // slot drawable and text color, and any "c" override is skipped.
                            postNotification(context, builder, currentSlot, intent, remoteViews);
                        }
                    });
        } else {
            postNotification(context, builder, currentSlot, intent, remoteViews);
        }
    }

    /**
     * Finishes a post without a downloaded image: it attaches the layout and a tap intent whose
     * "dot" extra is the slot name, posts under id 1111 and records it with the tracker.
     */
    public final void postNotification(Context context, NotificationCompat.Builder builder, TimeSlot slot, Intent intent, RemoteViews remoteViews) {
        intent.putExtra("dot", slot.name);
        PendingIntent activity = PendingIntent.getActivity(context, 1111, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContent(remoteViews);
        builder.setContentIntent(activity);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1111, notification);

        if (NotificationTracker.instance == null) {
            NotificationTracker.instance = new NotificationTracker(context);
        }
        NotificationTracker.instance.track(2);
    }
}
