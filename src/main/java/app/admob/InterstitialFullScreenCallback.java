/*
 * Attached to each AdMob interstitial by InterstitialLoadCallback.onAdLoaded, it reports dismissal
 * to that load's caller as onAdCompleted(1).
 */
package app.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loader;

    public InterstitialFullScreenCallback(InterstitialLoadCallback loader) {
        this.loader = loader;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The caller is read from the load callback, so the dismissal goes to whoever requested
        // the load.
        if (loader.caller != null) {
            loader.caller.onAdCompleted(1);
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Show failures, impressions and the showed event reach only the base class, so the caller
        // hears nothing when an interstitial fails to show.
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
