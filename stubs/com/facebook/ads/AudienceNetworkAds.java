// Stand-in for Audience Network (com.facebook.ads.AudienceNetworkAds): no ad server here, so
// initialisation has nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
