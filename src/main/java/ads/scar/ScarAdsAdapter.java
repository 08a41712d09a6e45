package ads.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adconfig.AdapterConfig;
import adloaders.BannerAdLoader;
import adloaders.InterstitialAdLoader;
import adloaders.RewardedAdLoader;
import admodel.AdUnitInfo;
import adsettings.AdSettings;
import adsignals.SignalCollector;
import util.TaskRunner;

/**
 * Builds one loader per request and runs its load as a task through TaskRunner instead of loading
 * inline.
 */
public final class ScarAdsAdapter extends i_2 {

    public final AdapterConfig adapterConfig;

    public ScarAdsAdapter(com.unity3d.scar.adapter.common.c_2<j_2> listener,
                          String configId) {
        super(listener);

        // One AdapterConfig, built from the config id, is shared by every loader and the signal
        // collector.
        AdSettings config = new AdSettings(configId);
        adapterConfig = new AdapterConfig(config);

        // Assigned after adapterConfig, because the collector is built from it.
        a = new SignalCollector(adapterConfig);
    }

    @Override
    public void b(Context context, RelativeLayout adPlaceholder,
                  AdUnitInfo adUnit, int width, int height, ScarBannerAdHandler bannerAdHandler) {
        // Banner loads are not stored by ad unit id, unlike interstitial and rewarded loads.
        BannerAdLoader bannerAd = new BannerAdLoader(context, adPlaceholder, adapterConfig, adUnit, width, height, d, bannerAdHandler);
        Runnable runnable = new BannerLoadTask(bannerAd);
        TaskRunner.run(runnable);
    }

    @Override
    public void c(Context context, AdUnitInfo adUnit, ScarInterstitialAdHandler interstitialAdHandler) {
        InterstitialAdLoader interstitialAd =
                new InterstitialAdLoader(context, adapterConfig, adUnit, d, interstitialAdHandler);
        // The adapter passes itself so the task can store the loader once it has loaded.
        Runnable runnable = new InterstitialLoadTask(this, interstitialAd, adUnit);
        TaskRunner.run(runnable);
    }

    @Override
    public void a(Context context, AdUnitInfo adUnit, ScarRewardedAdHandler rewardedAdHandler) {
        RewardedAdLoader rewardedAd =
                new RewardedAdLoader(context, adapterConfig, adUnit, d, rewardedAdHandler);
        Runnable runnable = new RewardedLoadTask(this, rewardedAd, adUnit);
        TaskRunner.run(runnable);
    }
}
