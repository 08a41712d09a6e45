// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf): no metrics are
// sent here; the call is handed on to okhttp as it is.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
