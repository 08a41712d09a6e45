// Stand-in for Google Mobile Ads mediation (com.google.android.gms.ads.mediation.MediationInterstitialAdapter).
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
