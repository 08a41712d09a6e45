/*
 * Timer task that shows the banner again in the given layout. Timer calls run on the timer's own
 * background thread, so the AdManager call is posted to the activity's main thread.
 */
package com.elrator.rennonix;

import android.widget.LinearLayout;

import app.admanager.AdManager;

import java.util.TimerTask;

public final class BannerRefreshTask extends TimerTask {
    public final GameActivity activity;
    public final LinearLayout layout;
    public BannerRefreshTask(GameActivity activity, LinearLayout layout){
        super();
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public final void run(){
        activity.runOnUiThread(new Runnable(){
            @Override
            public final void run(){
                AdManager.showBanner(activity,layout);
            }});
    }
}
