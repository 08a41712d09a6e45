// Stand-in for the AdColony SDK (com.adcolony.sdk.AdColony): no ad server here; an interstitial
// request is filled at once with a stand-in ad of the zone.
package com.adcolony.sdk;

public class AdColony {
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        // Fills at once on the caller's thread, unlike the SDK, which answers later.
        listener.onRequestFilled(new AdColonyInterstitial(zoneId));
        return true;
    }
}
