/*
 * Handles the query that SkuQueryListener's owner sends for manager.productId. On the UI thread it
 * reads the listener and client current at that moment, reports the details, finds the wanted
 * product and launches the purchase flow, ending each path with exactly one report.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import galois.reedsolomon.BillingHelper;

/**
 * Buys manager.productId once its details arrive: reports the details, opens the purchase
 * flow and reports the launch code. A failed query goes to onSetupFailed, an unknown product
 * to onBillingResponse(ITEM_UNAVAILABLE).
 */
public final class SkuQueryListener implements SkuDetailsResponseListener {

    public final BillingManager manager;
    public final Activity activity;

    public SkuQueryListener(BillingManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read when the Runnable runs, so the listener set at that point gets the result;
                // with none set the response is dropped and no purchase opens.
                BillingListener listener = manager.listener;
                if (listener == null) {
                    return;
                }
                // A null list is treated like a failed query, whatever the code.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                    listener.onSetupFailed(billingResult.getDebugMessage());
                    return;
                }
                // Details are reported before the purchase is tried, so the listener gets them
                // even when the flow cannot open.
                listener.onSkuDetailsLoaded(skuDetailsList);
                SkuDetails skuDetails = BillingHelper.findSkuDetails(manager.productId, skuDetailsList);
                // Reported as unavailable both when no detail matches productId and when the
                // connection has dropped since the query was sent.
                if (skuDetails == null || manager.billingClient == null) {
                    listener.onBillingResponse(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
                    return;
                }
                BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                // Only the launch code is reported here; the purchase's own result arrives later
                // through BillingManager.onPurchasesUpdated.
                BillingResult launch = manager.billingClient.launchBillingFlow(activity, params);
                listener.onBillingResponse(launch.getResponseCode());
            }
        });
    }
}
