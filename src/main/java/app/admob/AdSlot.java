/*
 * Holds one slot's loaded AdMob ads and shows them. The load callbacks in this package write its
 * fields, and during a rewarded show RewardListener and RewardedFullScreenCallback share
 * rewardEarned with it.
 */
package app.admob;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lemon.is.ad.IAdCaller;

public final class AdSlot implements AdPresenter {
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public RewardedAd rewardedAd;
    public boolean rewardEarned = false;

    @Override
    public void showRewarded(Activity activity, IAdCaller retrying) {
        // Reset before each show, so a reward earned in an earlier show is not counted again when
        // this one closes.
        this.rewardEarned = false;
        RewardedAd ad = this.rewardedAd;
        if (ad != null && activity != null) {
            ad.setFullScreenContentCallback(new RewardedFullScreenCallback(this, retrying));
            this.rewardedAd.show(activity, new RewardListener(this));
        } else if (activity == null) {
            retrying.onAdError(-1, "MediationAdMob:activity is null");
        } else if (ad == null) {
            retrying.onAdError(-1, "MediationAdMob:adRewardLoader is null");
        } else {
            retrying.onAdError(-1, "MediationAdMob:others");
        }
    }

    @Override
    public void showInterstitial(Activity activity) {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.show(activity);
        }
    }
}
