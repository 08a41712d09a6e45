/*
 * Sets mainActivity.adLoaded when the ad reports 0. Other results leave the flag unchanged.
 */
package app.listener;

import com.elrator.rennonix.MainActivity;
import app.admanager.AdManager;

public final class MainSplashListener implements AdManager.AdCallback {

    public final MainActivity mainActivity;

    public MainSplashListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onResult(int i) {
        if (i == 0) {
            mainActivity.adLoaded = true;
        }
    }
}
