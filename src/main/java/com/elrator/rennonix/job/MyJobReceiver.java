/*
 * Broadcast receiver that reads the incoming intent's action without using it, printing any
 * exception so that none escapes onReceive.
 */
package com.elrator.rennonix.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyJobReceiver extends BroadcastReceiver {
    public MyJobReceiver() {
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        try {
            intent.getAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
