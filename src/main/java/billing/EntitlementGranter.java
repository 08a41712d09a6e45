/*
 * Holds one eagerly created instance whose grant writes a true flag keyed by the sku; granting
 * again rewrites the same key.
 */
package billing;

import android.content.Context;

import app.admanager.Prefs;

/**
 * Records a lasting purchase in the preferences as "sp:<sku>": granting "vip" makes
 * AppUtils.isVip true.
 */
public class EntitlementGranter {

    private static final EntitlementGranter INSTANCE = new EntitlementGranter();

    public static EntitlementGranter getInstance() {
        return INSTANCE;
    }

    public void grant(Context context, String sku) {
        Prefs.putBoolean(context, "sp:" + sku, true);
    }
}
