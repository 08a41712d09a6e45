/*
 * Runs Firebase setup for the main screen. It first initializes the helper with the application
 * context, then subscribes the device to the "base" messaging topic. Only a successful
 * subscription is recorded: "s" is stored under sp:firebase:sub and an analytics event is logged.
 * A failed task leaves no trace, and setup exceptions are only printed.
 */
package app.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elrator.rennonix.MainActivity;
import app.firebase.FirebaseHelper;
import app.admanager.EventLogger;
import app.admanager.Prefs;

public final class FirebaseSubscribeTask implements Runnable {

    public final MainActivity mainActivity;

    public FirebaseSubscribeTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        try {
            FirebaseHelper.init(mainActivity.getApplicationContext());
            FirebaseMessaging firebaseMessaging;
            synchronized (FirebaseMessaging.class) {
                firebaseMessaging = FirebaseMessaging.getInstance();
            }
            // Subscribes to the "base" topic
            Task subscribeTask = firebaseMessaging.subscribeToTopic("base");
            // The completion listener runs when the subscription task completes, which can be
            // after run has returned.
            subscribeTask.addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(@NonNull Task task) {
                    if (task.isSuccessful()) {
                        Prefs.putString(mainActivity, "sp:firebase:sub", "s");
                        EventLogger.logEvent(FirebaseSubscribeTask.this.mainActivity, "firebase_subscribe_success");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
