/*
 * A lazily created, process-wide holder for the proxies of the screen in use. Because getInstance
 * is synchronized, concurrent first calls still create a single holder.
 */
package ads;

import com.lemon.is.ad.AbstractProxy;

/**
 * The banner and interstitial proxies a screen has in use, released when it is destroyed.
 */
public class AdHolder {
    private static AdHolder instance;

    public AbstractProxy banner;
    public AbstractProxy interstitial;

    public static synchronized AdHolder getInstance() {
        if (instance == null) {
            instance = new AdHolder();
        }
        return instance;
    }
}
