// Stand-in for the Google Mobile Ads AdColony mediation adapter (com.jirbo.adcolony.AdColonyAdapter):
// keeps the banner view and the interstitial its AdColony listeners report.
package com.jirbo.adcolony;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyInterstitial;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public class AdColonyAdapter implements MediationBannerAdapter, MediationInterstitialAdapter {
    private AdColonyAdView adView;
    private AdColonyInterstitial interstitial;

    public void setAdView(AdColonyAdView adView) {
        this.adView = adView;
    }

    public void setAd(AdColonyInterstitial interstitial) {
        this.interstitial = interstitial;
    }
}
