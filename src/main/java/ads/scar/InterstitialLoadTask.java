/*
 * Starts one interstitial load and, when the ad reports it has loaded, stores it in the adapter's
 * loadedAds under the ad unit's placement id. RewardedLoadTask writes to the same loadedAds, keyed
 * the same way.
 */
package ads.scar;

import com.unity3d.scar.adapter.common.scarads.IScarLoadListener;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v2100.scarads.ScarInterstitialAd;

/**
 * Runnable that ScarAdsAdapter hands to Utils.runOnUiThread to start one interstitial load.
 */
public final class InterstitialLoadTask implements Runnable {

    /**
     * Owner of the loadedAds collection that the success callback writes into.
     */
    public final ScarAdsAdapter adapter;

    public final ScarInterstitialAd interstitialAd;

    /**
     * Only its placement id is read here, as the key for the loaded ad.
     */
    public final ScarAdMetadata adUnit;

    public InterstitialLoadTask(ScarAdsAdapter adapter,
                                ScarInterstitialAd interstitialAd,
                                ScarAdMetadata adUnit) {
        this.adapter = adapter;
        this.interstitialAd = interstitialAd;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        IScarLoadListener listener = new IScarLoadListener() {
            @Override
            public void onAdLoaded() {
                // This is the only place the task stores the ad, so a load that never reports
                // success leaves no entry.
                adapter.loadedAds.put(adUnit.getPlacementId(), interstitialAd);
            }
        };
        interstitialAd.loadAd(listener);
    }
}
