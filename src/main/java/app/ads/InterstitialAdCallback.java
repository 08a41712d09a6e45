/*
 * Wraps a caller's IAdCaller for one interstitial load. Every event is forwarded unchanged, and on
 * success the load's AdSlot is also queued on the AdLoader.
 */
package app.ads;

import com.lemon.is.ad.IAdCaller;

import app.admob.AdSlot;

public final class InterstitialAdCallback implements IAdCaller {
    public final AdLoader manager;
    public final IAdCaller callback;
    public final AdSlot adHolder;

    public InterstitialAdCallback(AdLoader manager, IAdCaller callback, AdSlot adHolder) {
        this.manager = manager;
        this.callback = callback;
        this.adHolder = adHolder;
    }

    @Override
    public void onAdCompleted(int msg) {
        callback.onAdCompleted(msg);
    }

    @Override
    public void onAdError(int code, String msg) {
        callback.onAdError(code, msg);
    }

    @Override
    public void onAdSuccess() {
        // The holder is queued before the caller is told, so the caller can already find the ad in
        // interstitialQueue.
        manager.interstitialQueue.add(adHolder);
        callback.onAdSuccess();
    }
}
