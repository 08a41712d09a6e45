/*
 * Stand-in for Google Play Billing's ConsumeResponseListener (billing 4.x). See BillingClient.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
