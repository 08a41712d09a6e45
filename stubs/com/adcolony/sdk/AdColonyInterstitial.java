// Stand-in for the AdColony SDK (com.adcolony.sdk.AdColonyInterstitial): a stand-in ad of one zone.
package com.adcolony.sdk;

/**
 * Has no show(), unlike the SDK's interstitial.
 */
public class AdColonyInterstitial {
    private final String zoneId;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
