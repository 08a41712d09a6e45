/*
 * Loads interstitial and rewarded ads on a shared singleton, driven by messages. A caller stores
 * the activity, unit id and result callback in the matching fields, then sends
 * WHAT_LOAD_INTERSTITIAL or WHAT_LOAD_REWARDED to handler. handleMessage reads those fields when
 * the message is handled, builds an empty AdSlot holder and a wrapping callback, and starts the
 * library load with both. When the wrapper's onAdSuccess runs, the holder is appended to
 * interstitialQueue or rewardedQueue, where loaded ads wait.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lemon.is.ad.IAdCaller;

import app.admob.AdSlot;
import app.admob.InterstitialLoadCallback;
import app.admob.RewardedLoadCallback;

import java.util.concurrent.LinkedBlockingDeque;

public final class AdLoader {

    public static AdLoader instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }


    //ads
    public Activity interstitialActivity;
    public String interstitialUnitId;
    public IAdCaller interstitialCallback;
    /**
     * Holders of loaded interstitials, appended in the order their loads succeed by
     * InterstitialAdCallback.
     */
    public final LinkedBlockingDeque<AdSlot> interstitialQueue = new LinkedBlockingDeque<>();

    public Activity rewardedActivity;
    public String rewardedUnitId;
    public IAdCaller rewardedCallback;
    public final LinkedBlockingDeque<AdSlot> rewardedQueue = new LinkedBlockingDeque<>();


    public static final int WHAT_LOAD_INTERSTITIAL = 1000;
    public static final int WHAT_LOAD_REWARDED = 1001;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == WHAT_LOAD_INTERSTITIAL) {
                // The fields are read when the message is handled, not when it is sent, so values
                // changed in between are the ones used.
                Activity activity = interstitialActivity;
                String unitId = interstitialUnitId;
                IAdCaller callback = interstitialCallback;
                try {
                    AdSlot adHolder = new AdSlot();
                    // An empty or null unit id is reported as error -1, and no request is made.
                    if (unitId == null || unitId.equals("")) {
                        callback.onAdError(-1, "unit id is null");
                        return;
                    }
                    InterstitialAdCallback adCallback = new InterstitialAdCallback(AdLoader.this, callback, adHolder);
                    // Exceptions thrown while starting the load are reported to the caller as
                    // error -1 with the exception message.
                    try {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, unitId, adRequest, new InterstitialLoadCallback(adHolder, adCallback, unitId));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onAdError(-1, String.valueOf(e.getMessage()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == WHAT_LOAD_REWARDED) {
                Activity activity = rewardedActivity;
                String unitId = rewardedUnitId;
                IAdCaller callback = rewardedCallback;
                try {
                    AdSlot adHolder = new AdSlot();
                    if (unitId == null || unitId.equals("")) {
                        callback.onAdError(-1, "unit id is null");
                        return;
                    }
                    RewardedAdCallback adCallback = new RewardedAdCallback(AdLoader.this, callback, adHolder);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(activity, unitId, adRequest, new RewardedLoadCallback(adHolder, adCallback));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null callback cannot be told.
                    if (callback != null) {
                        callback.onAdError(-1, String.valueOf(e.getMessage()));
                    }
                }
            }
        }
    };
}
