package ads.scar;

import adloaders.RewardedAdLoader;
import admodel.AdLoadListener;
import admodel.AdUnitInfo;

/**
 * Runnable that ScarAdsAdapter hands to TaskRunner to start one rewarded load.
 */
public final class RewardedLoadTask implements Runnable {

    public final ScarAdsAdapter adapter;

    public final RewardedAdLoader rewardedAd;

    public final AdUnitInfo adUnit;

    public RewardedLoadTask(ScarAdsAdapter adapter,
                            RewardedAdLoader rewardedAd,
                            AdUnitInfo adUnit) {
        this.adapter = adapter;
        this.rewardedAd = rewardedAd;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        AdLoadListener listener = new AdLoadListener() {
            // Only onAdLoaded is overridden, so the loader is stored under the ad unit id only
            // after it loads.
            @Override
            public void onAdLoaded() {
                adapter.b.put(adUnit.id, rewardedAd);
            }
        };
        rewardedAd.load(listener);
    }
}
