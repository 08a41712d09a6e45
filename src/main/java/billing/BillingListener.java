/*
 * The contract BillingManager and SkuQueryListener report through; both skip reporting when no
 * listener is set.
 */
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * What the shop screens hear from Play Billing through BillingManager. Response codes are
 * BillingClient.BillingResponseCode values: 0 OK, 1 user canceled, 7 item already owned.
 */
public interface BillingListener {

    /** The billing service or a product query failed. */
    void onSetupFailed(String status);

    /** The result of opening the purchase flow, not of the purchase. */
    void onBillingResponse(int response);

    /** A purchase ended: status 0 with the sku bought, otherwise the failure code. */
    void onPurchaseFinished(int status, String sku);

    /**
     * Product details from a successful query; SkuQueryListener calls this before it opens the
     * purchase flow.
     */
    void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList);

    /** The purchase was canceled (1) or the product is already owned (7). */
    void onPurchaseError(int status);
}
