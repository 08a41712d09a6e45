/*
 * Turns each banner, interstitial or rewarded request into a new ad object and hands its load to
 * Utils.runOnUiThread through a matching task class. Every ad object gets the one AdRequestFactory
 * built in the constructor, plus the errorHandler held by the base class. Interstitial and
 * rewarded tasks receive the adapter itself, so their success callbacks can put the ad into
 * loadedAds. The banner task gets only the ad, so banners are not stored there.
 */
package ads.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.Utils;
import com.unity3d.scar.adapter.common.WebViewAdsError;
import com.unity3d.scar.adapter.common.requests.RequestExtras;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v2100.requests.AdRequestFactory;
import com.unity3d.scar.adapter.v2100.scarads.ScarBannerAd;
import com.unity3d.scar.adapter.v2100.scarads.ScarInterstitialAd;
import com.unity3d.scar.adapter.v2100.scarads.ScarRewardedAd;
import com.unity3d.scar.adapter.v2100.signals.SignalsCollector;

/**
 * Builds one loader per request and runs its load as a task on the UI thread instead of loading
 * inline.
 */
public final class ScarAdsAdapter extends ScarAdapterBase {

    /**
     * Final and set once in the constructor, so every request made through this adapter uses the
     * same factory.
     */
    public final AdRequestFactory adRequestFactory;

    public ScarAdsAdapter(IAdsErrorHandler<WebViewAdsError> errorHandler,
                          String version) {
        // The base constructor runs first and takes the error handler that the load methods later
        // pass to every ad object they build.
        super(errorHandler);

        // One AdRequestFactory, built from the version, is shared by every loader and the signal
        // collector.
        adRequestFactory = new AdRequestFactory(new RequestExtras(version));

        // Assigned after adRequestFactory, because the collector is built from it.
        signalCollector = new SignalsCollector(adRequestFactory);
    }

    @Override
    public void loadBannerAd(Context context, RelativeLayout adPlaceholder,
                  ScarAdMetadata adUnit, int width, int height, IScarBannerAdListenerWrapper bannerAdHandler) {
        // Width and height go to the banner unchecked, so the ad object gets whatever sizes the
        // caller passed.
        ScarBannerAd bannerAd = new ScarBannerAd(context, adPlaceholder, adRequestFactory, adUnit, width, height, errorHandler, bannerAdHandler);
        // The banner's outcome reaches the caller only through bannerAdHandler, because this task
        // has no path to loadedAds.
        Utils.runOnUiThread(new BannerLoadTask(bannerAd));
    }

    @Override
    public void loadInterstitialAd(Context context, ScarAdMetadata adUnit, IScarInterstitialAdListenerWrapper interstitialAdHandler) {
        ScarInterstitialAd interstitialAd =
                new ScarInterstitialAd(context, adRequestFactory, adUnit, errorHandler, interstitialAdHandler);
        // Passing this adapter lets the task's onAdLoaded store the ad in loadedAds under adUnit's
        // placement id.
        Utils.runOnUiThread(new InterstitialLoadTask(this, interstitialAd, adUnit));
    }

    @Override
    public void loadRewardedAd(Context context, ScarAdMetadata adUnit, IScarRewardedAdListenerWrapper rewardedAdHandler) {
        ScarRewardedAd rewardedAd =
                new ScarRewardedAd(context, adRequestFactory, adUnit, errorHandler, rewardedAdHandler);
        // Same flow as the interstitial path: once the rewarded ad loads, it is stored in
        // loadedAds by placement id.
        Utils.runOnUiThread(new RewardedLoadTask(this, rewardedAd, adUnit));
    }
}
