/*
 * Starts one rewarded load and, when the ad reports it has loaded, stores it in the adapter's
 * loadedAds under the ad unit's placement id. InterstitialLoadTask writes to the same loadedAds,
 * keyed the same way.
 */
package ads.scar;

import com.unity3d.scar.adapter.common.scarads.IScarLoadListener;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v2100.scarads.ScarRewardedAd;

/**
 * Runnable that ScarAdsAdapter hands to Utils.runOnUiThread to start one rewarded load.
 */
public final class RewardedLoadTask implements Runnable {

    /**
     * Owner of the loadedAds collection that the success callback writes into.
     */
    public final ScarAdsAdapter adapter;

    public final ScarRewardedAd rewardedAd;

    public final ScarAdMetadata adUnit;

    public RewardedLoadTask(ScarAdsAdapter adapter,
                            ScarRewardedAd rewardedAd,
                            ScarAdMetadata adUnit) {
        this.adapter = adapter;
        this.rewardedAd = rewardedAd;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        IScarLoadListener listener = new IScarLoadListener() {
            @Override
            public void onAdLoaded() {
                // Runs only from onAdLoaded, so a load that never succeeds adds nothing to
                // loadedAds.
                adapter.loadedAds.put(adUnit.getPlacementId(), rewardedAd);
            }
        };
        rewardedAd.loadAd(listener);
    }
}
