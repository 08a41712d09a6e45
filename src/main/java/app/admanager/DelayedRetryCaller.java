/*
 * Receives the outcome of an AdMob rewarded load started by AdManager.loadAdDelayed and re-issues
 * the load on failure while retry is set. All instances share AdManager.failCount: each retried
 * failure increments it, and a successful load resets it to 0.
 */
package app.admanager;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

public final class DelayedRetryCaller implements IAdCaller {
    public final Activity context;
    public final int delay;
    public final String placement;
    public final boolean retry;

    public DelayedRetryCaller(int delay, Activity context, String placement, boolean retry) {
        this.placement = placement;
        this.retry = retry;
        this.context = context;
        this.delay = delay;
    }

    @Override // com.lemon.is.ad.IAdCaller
    public void onAdCompleted(int i) {
        String adUnit = (String) AdManager.adUnitIds.get(this.placement);
    }

    @Override // com.lemon.is.ad.IAdCaller
    public void onAdError(int i, String str) {
        AdManager.adUnitIds.get(this.placement);
        // Counts 0 through 10 pass, so at most 11 retries run in a row. After that, failures are
        // dropped without notice until a success restarts the count.
        if (this.retry && AdManager.failCount <= 10) {
            AdManager.failCount++;
            AdManager.loadAdDelayed(this.delay, this.context, this.placement, this.retry);
        }
    }

    @Override // com.lemon.is.ad.IAdCaller
    public void onAdSuccess() {
        String adUnit = (String) AdManager.adUnitIds.get(this.placement);
        AdManager.failCount = 0;
    }
}
