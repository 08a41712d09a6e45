/*
 * Singleton that holds the shop's parsed rows and the Play Billing SkuDetails list as public
 * fields that any code may set. findSkuDetails is a linear search by sku.
 */
package galois.reedsolomon;

import com.android.billingclient.api.SkuDetails;
import com.elrator.rennonix.item.ShopItemPack;

import java.util.List;

/**
 * The shop's data: the rows it sells (shopData, loaded by AssetsConfig.initConfig) and their
 * details from Play Billing (skuDetailsList, kept once loaded).
 */
public class BillingHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final BillingHelper INSTANCE = new BillingHelper();

    public List<SkuDetails> skuDetailsList;
    public ShopItemPack shopData;

    public static BillingHelper getInstance() {
        return INSTANCE;
    }

    /** The details of sku in list, or null when the list lacks it. */
    public static SkuDetails findSkuDetails(String sku, List<SkuDetails> list) {
        if (sku == null || list == null) {
            return null;
        }
        // The first match in list order wins.
        for (SkuDetails details : list) {
            if (sku.equals(details.getSku())) {
                return details;
            }
        }
        return null;
    }
}
