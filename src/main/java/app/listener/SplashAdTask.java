/*
 * Shows the splash ad on the main screen. The callback reveals the main content whatever result it
 * receives, so a failed ad still leads on.
 */
package app.listener;

import com.elrator.rennonix.MainActivity;
import app.admanager.AdManager;

public final class SplashAdTask implements Runnable {
    public final MainActivity mainActivity;

    public SplashAdTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        AdManager.AdCallback splashAdCallback = new AdManager.AdCallback() {
            @Override
            public final void onResult(int i) {
                mainActivity.showMainContent();
            }
        };
        AdManager.showAd(mainActivity, "splash", splashAdCallback);
    }

}
