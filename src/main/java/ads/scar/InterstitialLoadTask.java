package ads.scar;

import adloaders.InterstitialAdLoader;
import admodel.AdLoadListener;
import admodel.AdUnitInfo;

/**
 * Runnable that ScarAdsAdapter hands to TaskRunner to start one interstitial load.
 */
public final class InterstitialLoadTask implements Runnable {

    public final ScarAdsAdapter adapter;

    public final InterstitialAdLoader interstitialAd;

    public final AdUnitInfo adUnit;

    public InterstitialLoadTask(ScarAdsAdapter adapter,
                                InterstitialAdLoader interstitialAd,
                                AdUnitInfo adUnit) {
        this.adapter = adapter;
        this.interstitialAd = interstitialAd;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        AdLoadListener listener = new AdLoadListener() {
            // Only onAdLoaded is overridden, so the loader is stored under the ad unit id only
            // after a successful load.
            @Override
            public void onAdLoaded() {
                adapter.b.put(adUnit.id, interstitialAd);
            }
        };
        interstitialAd.load(listener);
    }
}
