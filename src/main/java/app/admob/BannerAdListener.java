/*
 * Forwards AdMob banner load failures to an IAdCaller as onAdError(-1, message); other banner
 * events keep the AdListener defaults.
 */
package app.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lemon.is.ad.IAdCaller;

public final class BannerAdListener extends AdListener {
    public final IAdCaller caller;

    public BannerAdListener(IAdCaller caller) {
        this.caller = caller;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        if (caller != null) {
            caller.onAdError(-1, loadAdError.getMessage());
        }
    }
}
