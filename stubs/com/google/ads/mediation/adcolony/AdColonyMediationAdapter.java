// Stand-in for the Google Mobile Ads AdColony mediation adapter
// (com.google.ads.mediation.adcolony.AdColonyMediationAdapter): its tag and SDK error.
package com.google.ads.mediation.adcolony;

import com.google.android.gms.ads.AdError;

public class AdColonyMediationAdapter {
    public static final String TAG = "AdColonyMediationAdapter";
    public static final String ERROR_DOMAIN = "com.google.ads.mediation.adcolony";

    public static AdError createSdkError() {
        return new AdError(100, "AdColony SDK returned a failure callback.", ERROR_DOMAIN);
    }
}
