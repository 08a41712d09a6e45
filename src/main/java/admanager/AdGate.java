/*
 * Answers one question for the splash flow: whether to skip the splash interstitial now.
 */
package admanager;

import android.app.Activity;

import app.admanager.AdManager;

/**
 * Decides whether the splash interstitial may show now.
 */
public class AdGate {
    /**
     * True when the screen is going away, or no splash ad can show on it (none queued, an
     * ad-free user or interstitials switched off).
     */
    public static boolean isBlocked(Activity activity) {
        // Checked first, so canShowOnActivity never receives a null or dying activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return !AdManager.canShowOnActivity(activity, "splash");
    }
}
