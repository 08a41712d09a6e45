/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing 4.x).
 * There is no Play Store here: this client keeps a small store of its own. It knows no product
 * and owns none until a test adds one, and a purchase flow ends without a purchase (USER_CANCELED)
 * unless a test has called setPaidForTest(true). Callbacks arrive on the main thread, as the
 * library's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** The store: products by sku, and the purchases owned, by purchase token. */
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean paid = false;
    private static int nextToken = 1;

    /** For tests only: puts an in-app product on sale. */
    public static synchronized void addProductForTest(String sku, String price) {
        products.put(sku, new SkuDetails(sku, SkuType.INAPP, price));
    }

    /** For tests only: true makes the next purchase flows end with a purchase. */
    public static synchronized void setPaidForTest(boolean value) {
        paid = value;
    }

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        // The context goes unused in this stub, while Play Billing's client uses it to reach the
        // Play Store service.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Checks nothing, whereas Play Billing's build() throws IllegalArgumentException when no
         * listener was set or enablePendingPurchases() was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Ready at once, before the posted setup callback runs; Play Billing's client becomes
        // ready only when the connection completes, and this one never reports a disconnect.
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result;
        final List<SkuDetails> found = new ArrayList<>();
        if (!ready) {
            result = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        } else {
            result = new BillingResult(BillingResponseCode.OK, "");
            synchronized (BillingClient.class) {
                for (String sku : params.getSkusList()) {
                    SkuDetails details = products.get(sku);
                    if (details != null && details.getType().equals(params.getSkuType())) {
                        found.add(details);
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, result.getResponseCode() == BillingResponseCode.OK ? found : null);
            }
        });
    }

    /** Opens the purchase; its outcome follows through the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        String sku = params.getSkuDetails().getSku();
        final BillingResult outcome;
        final List<Purchase> purchases;
        synchronized (BillingClient.class) {
            if (!products.containsKey(sku)) {
                return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Unknown product " + sku);
            }
            if (isOwned(sku)) {
                outcome = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
                purchases = null;
            } else if (!paid) {
                outcome = new BillingResult(BillingResponseCode.USER_CANCELED, "No purchase made");
                purchases = null;
            } else {
                Purchase purchase = new Purchase(sku, "token" + (nextToken++));
                owned.put(purchase.getPurchaseToken(), purchase);
                outcome = new BillingResult(BillingResponseCode.OK, "");
                purchases = Collections.singletonList(purchase);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onPurchasesUpdated(outcome, purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** A consumed purchase is no longer owned, so the product can be bought again. */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        // Consume and acknowledge skip the ready check, unlike Play Billing, which answers
        // SERVICE_DISCONNECTED before startConnection.
        final String token = params.getPurchaseToken();
        final BillingResult result;
        synchronized (BillingClient.class) {
            result = owned.remove(token) != null
                    ? new BillingResult(BillingResponseCode.OK, "")
                    : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, token);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result;
        synchronized (BillingClient.class) {
            Purchase purchase = owned.get(params.getPurchaseToken());
            if (purchase != null) {
                purchase.acknowledged = true;
                result = new BillingResult(BillingResponseCode.OK, "");
            } else {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    private static boolean isOwned(String sku) {
        for (Purchase purchase : owned.values()) {
            if (purchase.getSkus().contains(sku)) {
                return true;
            }
        }
        return false;
    }
}
