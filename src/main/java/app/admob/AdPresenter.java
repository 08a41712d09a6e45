/*
 * An ad held in AdLoader's queues that can show itself on an activity.
 */
package app.admob;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

public interface AdPresenter {
    void showRewarded(Activity activity, IAdCaller retrying);

    void showInterstitial(Activity activity);
}
