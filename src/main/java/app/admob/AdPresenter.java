package app.admob;

import android.app.Activity;

import app.admanager.RewardedCaller;

/**
 * Shows the ad a loaded slot holds; rewarded show errors go to the given caller.
 */
public interface AdPresenter {
    void showRewarded(Activity activity, RewardedCaller retrying);

    void showInterstitial(Activity activity);
}
