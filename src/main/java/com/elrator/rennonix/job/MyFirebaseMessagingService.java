package com.elrator.rennonix.job;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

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
            MessageNotifier.instance.handleMessage(getBaseContext(), remoteMessage.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
