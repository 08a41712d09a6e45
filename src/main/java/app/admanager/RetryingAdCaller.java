/*
 * Turns IAdCaller events from an AdMob interstitial load into AdManager.AdCallback codes and
 * drives reloads. onAdSuccess reports 0. onAdCompleted reports 1 to its own callback and to
 * AdManager.pendingCallback, then reloads when retry is set. onAdError retries through
 * AdManager.loadAd while the shared retryCount allows.
 */
package app.admanager;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

import java.util.LinkedHashMap;

public final class RetryingAdCaller implements IAdCaller {
    public final AdManager.AdCallback callback;
    public final Activity context;
    public final LinkedHashMap params;
    public final String placement;
    public final boolean retry;

    public RetryingAdCaller(Activity context, AdManager.AdCallback callback, String placement, LinkedHashMap params, boolean retry) {
        this.retry = retry;
        this.context = context;
        this.params = params;
        this.placement = placement;
        this.callback = callback;
    }

    @Override // com.lemon.is.ad.IAdCaller
    public void onAdCompleted(int i) {
        AdManager.AdCallback adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onResult(1);
        }
        // pendingCallback is consumed here once, and the show time recorded feeds the 10-second
        // gap in AdManager.canShow.
        if (AdManager.pendingCallback != null) {
            AdManager.pendingCallback.onResult(1);
            AdManager.lastShowTime = System.currentTimeMillis();
            AdManager.pendingCallback = null;
        }
        if (this.retry) {
            AdManager.loadAd(this.context, adCallback, this.placement, this.params, this.retry);
        }
    }

    @Override // com.lemon.is.ad.IAdCaller
    public void onAdError(int i, String message) {
        // retryCount values 0 through 10 retry, giving up to 11 retries before the failure reaches
        // callback as -1. The count is shared by all instances, and callback is not told about
        // failures that are retried.
        if (this.retry && AdManager.retryCount <= 10) {
            AdManager.retryCount++;
            AdManager.loadAd(this.context, this.callback, this.placement, this.params, true);
        } else if (this.callback != null) {
            this.callback.onResult(-1);
        }
    }

    @Override // com.lemon.is.ad.IAdCaller
    public void onAdSuccess() {
        if (this.callback != null) {
            this.callback.onResult(0);
        }
    }
}
