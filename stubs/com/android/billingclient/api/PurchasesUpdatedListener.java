/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener (billing 4.x). See BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
