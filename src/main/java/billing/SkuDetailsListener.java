/*
 * Passes a product query's outcome to the shop dialog. A null list counts as a failure even when
 * the code is OK.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import rennonix.shop.ShopDialog;

/**
 * Hands the shop's product details to the ShopDialog on the UI thread, since listing them
 * touches its views. A failed query closes the shop through onSetupFailed.
 */
public final class SkuDetailsListener implements SkuDetailsResponseListener {

    public final ShopDialog dialog;

    public SkuDetailsListener(ShopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
        // Both outcomes run inside this Runnable, so the dialog is touched only on its activity's
        // UI thread.
        dialog.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    dialog.onSkuDetailsLoaded(skuDetailsList);
                } else {
                    dialog.onSetupFailed(billingResult.getDebugMessage());
                }
            }
        });
    }
}
