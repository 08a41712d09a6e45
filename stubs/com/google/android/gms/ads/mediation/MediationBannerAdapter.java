// Stand-in for Google Mobile Ads mediation (com.google.android.gms.ads.mediation.MediationBannerAdapter).
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
