/*
 * Stand-in for Google Play Billing's BillingClientStateListener (billing 4.x). See BillingClient.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
