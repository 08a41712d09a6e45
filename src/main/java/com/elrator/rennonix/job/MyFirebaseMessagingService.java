package com.elrator.rennonix.job;

import android.content.Context;

import androidx.annotation.NonNull;

import util.ScreenUtil;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onDeletedMessages() {

    }

    /**
     * Hands the push data map to ScreenUtil. Any Exception is printed and swallowed, so a bad
     * payload does not escape this callback.
     */
    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            Context context          = this.getBaseContext();
            ScreenUtil.handlePushData(context, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
