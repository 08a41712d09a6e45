/*
 * Base class for the ad proxies. Subclasses implement init, which turns a map of class names to ad
 * ids into PlatAdapter entries through getInstanceByClassName. That method creates the platforms
 * by reflection, keeps the map's order and numbers the entries by position. The load and show
 * methods here are defaults that only report onAdError(-1) through notServed. Every showPlatAd
 * overload ends in showPlatAd(IAdCaller), so a subclass that overrides that one method covers them
 * all.
 */
package com.lemon.is.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import common.AdConfig;

/**
 * Base of the proxies that drive one ad format through a list of platforms. The config map given
 * to init names each platform by its class (an IAdPlatform) with the ad id it loads; the map's
 * order is the fallback order. A call for a format the proxy does not serve reports an error.
 */
public abstract class AbstractProxy {

    /**
     * The platform SDKs not needed for the first screen start this long after launch.
     */
    public static final long INIT_DELAY_MS = 3000;

    /**
     * The subclasses shown add the created platforms to the list they keep.
     */
    public abstract void init(Activity context, LinkedHashMap<String, String> data);

    /**
     * Starts the SDK of the ad network that AdConfig selects: Yandex for its mediation, else AdMob.
     */
    public static void initApplication(Application application) {
        if (AdConfig.isYandexMediation(application)) {
            com.yandex.mobile.ads.common.MobileAds.initialize(application, () -> {
            });
        } else {
            com.google.android.gms.ads.MobileAds.initialize(application);
        }
    }

    /**
     * Starts the Audience Network SDK, whose native ads TmNativeView renders, after the launch.
     */
    public static void initApplicationDelay(Application application) {
        // Posted to the main looper, so the SDK starts on the main thread INIT_DELAY_MS (3000 ms)
        // after this call.
        new Handler(Looper.getMainLooper()).postDelayed(() -> AudienceNetworkAds.initialize(application), INIT_DELAY_MS);
    }

    /**
     * Creates the platform of each config entry, in the map's order; an entry whose class cannot
     * be created is left out.
     */
    protected Collection<PlatAdapter> getInstanceByClassName(Activity context, LinkedHashMap<String, String> data) {
        List<PlatAdapter> adapters = new ArrayList<>();
        // A null map yields an empty list, not an error.
        if (data == null) return adapters;
        for (Map.Entry<String, String> entry : data.entrySet()) {
            try {
                // Needs an accessible no-argument constructor. A class that is missing, that is
                // not an IAdPlatform, or whose constructor throws ends in the catch below.
                IAdPlatform platform = (IAdPlatform) Class.forName(entry.getKey()).getDeclaredConstructor().newInstance();
                // The index is the number of entries created so far, so a skipped class leaves no
                // gap: for entries A, B, C where B fails, A gets 0 and C gets 1.
                adapters.add(new PlatAdapter(adapters.size(), entry.getValue(), platform));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adapters;
    }

    public void loadReward(Context context, LinkedHashMap<String, String> data, IAdCaller caller) {
        notServed(caller);
    }

    public void showReward(Activity activity, IAdCaller caller) {
        notServed(caller);
    }

    public void showPlatAd() {
        showPlatAd(null);
    }

    public void showPlatAd(IAdCaller caller) {
        notServed(caller);
    }

    /**
     * Both the key and the flag are ignored; this shows with no caller.
     */
    public void showPlatAd(String key, boolean flag) {
        showPlatAd(null);
    }

    public void showPlatAd(boolean flag, IAdCaller caller) {
        showPlatAd(caller);
    }

    private void notServed(IAdCaller caller) {
        if (caller != null) {
            // Reports only through the caller; when the caller is null, the call has no visible
            // effect.
            caller.onAdError(-1, getClass().getSimpleName() + " does not serve this ad");
        }
    }
}
