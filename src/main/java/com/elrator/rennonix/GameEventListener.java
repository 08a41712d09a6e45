/*
 * Turns an ad callback result into a message for the activity's uiHandler: only result 1 posts
 * FINISH_IT with arg1 1101, and any other result does nothing.
 */
package com.elrator.rennonix;

import android.os.Message;

import app.admanager.AdManager;

public final class GameEventListener implements AdManager.AdCallback {
    public final GameActivity activity;
    public GameEventListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if(result == 1) {
            Message message = Message.obtain();
            message.arg1 = 1101;
            message.what = GameActivity.FINISH_IT;
            activity.uiHandler.sendMessage(message);
        }
    }
}
