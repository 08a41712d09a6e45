/*
 * A single shared RewardProxy, created on the first getInstance call. The method is synchronized
 * so that racing first calls share it.
 */
package ads;

import com.lemon.is.ad.RewardProxy;

/**
 * The app's one rewarded-video proxy.
 */
public class AdProxy extends RewardProxy {
    private static AdProxy instance;

    public static synchronized AdProxy getInstance() {
        if (instance == null) {
            instance = new AdProxy();
        }
        return instance;
    }
}
