// Stand-in for the Google Mobile Ads AdColony mediation adapter
// (com.google.ads.mediation.adcolony.AdColonyMediationAdapter): its tag and SDK error.
package com.google.ads.mediation.adcolony;

import com.google.android.gms.ads.AdError;

public class AdColonyMediationAdapter {
    public static final String TAG = "AdColonyMediationAdapter";

    /** No ad server here: the error an unfilled request reports. */
    public static AdError createSdkError() {
        return new AdError(0, "no AdColony ad here", TAG);
    }
}
