/*
 * Stand-in for Google Play Billing's SkuDetailsResponseListener (billing 4.x). See BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
