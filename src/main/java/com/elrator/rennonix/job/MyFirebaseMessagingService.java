package com.elrator.rennonix.job;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onDeletedMessages() {

    }

    /**
     * Hands the push data map to MessageNotifier. Any Exception is printed and swallowed, so a bad
     * payload does not escape this callback.
     */
    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            Context context          = this.getBaseContext();
            MessageNotifier.instance.handleMessage(context, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
