/*
 * Wraps one BillingClient in a lazily created singleton. init starts an asynchronous connection
 * and publishes the client only once setup succeeds, and a disconnect clears it again. Play
 * Billing calls onPurchasesUpdated with purchase results: each bought product is settled, by
 * acknowledgement or consumption, and then reported to whichever listener is set at that moment.
 */
package billing;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The app's one connection to Play Billing. billingClient stays null until the connection is
 * ready, so callers test it before querying. Purchase results go to the listener that the
 * screen starting the purchase set last.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Created on the first getInstance call and then kept for the process.
     */
    private static BillingManager instance;

    /**
     * Null before setup succeeds and after a disconnect; nothing here reconnects, so it stays null
     * until init runs again.
     */
    public BillingClient billingClient;
    public BillingListener listener;
    /** The product a banner asks to buy; SkuQueryListener opens its purchase. */
    public String productId;
    public Context context;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Run once at start: connects to Play Billing.
     */
    public void init(Context context) {
        // The application context is kept, so the singleton holds no screen alive.
        this.context = context.getApplicationContext();
        final BillingClient client = BillingClient.newBuilder(this.context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup publishes the client; a failed one leaves billingClient
                // null and tells the listener, if any, with the debug message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient = client;
                } else if (listener != null) {
                    listener.onSetupFailed(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                billingClient = null;
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A successful result with a list reports each bought product; with no listener every
        // other outcome is dropped.
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Purchases in any other state, such as pending, are neither settled nor reported.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // Each product of a purchase is settled before it is reported, and the report
                // carries code 0.
                for (String sku : purchase.getSkus()) {
                    settle(purchase, sku);
                    if (listener != null) {
                        listener.onPurchaseFinished(code, sku);
                    }
                }
            }
        } else if (listener == null) {
            return;
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED
                || code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            listener.onPurchaseError(code);
        } else {
            // Any other failure, including an OK result with no purchase list, is reported with
            // productId, which is null when no banner has set it.
            listener.onPurchaseFinished(code, productId);
        }
    }

    /**
     * "vip" is kept for good and only acknowledged; every other product is a pack that is
     * consumed, so that it can be bought again.
     */
    private void settle(Purchase purchase, String sku) {
        // While disconnected the purchase is left unsettled, yet onPurchasesUpdated still reports
        // it as finished.
        if (billingClient == null) {
            return;
        }
        if ("vip".equals(sku)) {
            // An already acknowledged "vip" purchase needs no second call.
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                // Nothing waits for the answer; the entitlement is already granted.
                            }
                        });
            }
        } else {
            billingClient.consumeAsync(ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            // Nothing waits for the answer; the pack's items are already granted.
                        }
                    });
        }
    }
}
