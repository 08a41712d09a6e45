/*
 * Loads AdMob native ads and shows them in a screen's container. load builds an AdLoader whose
 * callbacks share an AdSlot with a wrapping IAdCaller. On success that caller queues the slot's ad
 * before the outer caller hears of it. loadNativeAd is that outer caller: it shows an ad from the
 * queue when the container has none. Loaded ads thus pass through nativeAdQueue, shared by all
 * screens, first in first out.
 */
package app.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.ad.TmNativeView;

import java.util.concurrent.LinkedBlockingQueue;

import app.admob.AdSlot;
import app.admob.BannerAdListener;
import app.admob.NativeAdListener;

/**
 * The AdMob native ads: loads them into nativeAdQueue and shows one in a screen's ad container.
 */
public final class NativeAdHolder {
    private static NativeAdHolder instance;

    /**
     * A thread-safe FIFO of loaded ads not yet shown, shared by every screen through the one
     * instance.
     */
    public final LinkedBlockingQueue<NativeAd> nativeAdQueue = new LinkedBlockingQueue<>();

    public static synchronized NativeAdHolder getInstance() {
        if (instance == null) {
            instance = new NativeAdHolder();
        }
        return instance;
    }

    /**
     * Replaces the container's children with the ad, rendered by TmNativeView.
     */
    public static void showNativeAd(LinearLayout container, NativeAd nativeAd) {
        // The ad view is filled before it joins the layout, so the container never shows an empty
        // ad frame.
        TmNativeView adView = new TmNativeView(container.getContext());
        adView.showNative(nativeAd);
        // Any earlier child, including a previous ad view, is dropped, so the container holds one
        // ad at a time.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.addView(adView);
    }

    /**
     * Loads one native ad into nativeAdQueue; the caller, if any, hears the result after the ad
     * is queued.
     */
    public void load(Activity activity, IAdCaller caller, String unitId) {
        // A fresh slot per load, so two loads running at once never overwrite each other's ad.
        AdSlot slot = new AdSlot();
        IAdCaller queueing = new IAdCaller() {
            @Override
            public void onAdSuccess() {
                // Queued before the caller runs, so a caller that polls the queue can already find
                // this ad.
                nativeAdQueue.add(slot.nativeAd);
                if (caller != null) caller.onAdSuccess();
            }

            @Override
            public void onAdError(int errorCode, String message) {
                if (caller != null) caller.onAdError(errorCode, message);
            }

            @Override
            public void onAdCompleted(int value) {
                if (caller != null) caller.onAdCompleted(value);
            }
        };
        // The same queueing caller hears both the native-ad result and the AdListener events such
        // as failure.
        new com.google.android.gms.ads.AdLoader.Builder(activity, unitId)
                .forNativeAd(new NativeAdListener(slot, queueing))
                .withAdListener(new BannerAdListener(queueing))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the next native ad for the container: it is shown there at once while the container
     * holds no ad yet, else (or with no container, a preload) it waits in nativeAdQueue for the
     * next showBanner.
     */
    public void loadNativeAd(Activity activity, LinearLayout container, String unitId) {
        load(activity, new IAdCaller() {
            @Override
            public void onAdSuccess() {
                // With no container this load is only a preload; the ad stays queued.
                if (container == null) return;
                // A container counts as showing an ad only when its first child is a TmNativeView;
                // a placeholder child does not count.
                boolean showsAd = container.getChildCount() > 0 && container.getChildAt(0) instanceof TmNativeView;
                // The poll takes the oldest ad in the queue, which may be an earlier preload
                // rather than the ad just loaded. For example, with a preload A queued and B just
                // loaded, A is shown and B waits.
                NativeAd nativeAd = showsAd ? null : nativeAdQueue.poll();
                if (nativeAd != null) {
                    showNativeAd(container, nativeAd);
                }
            }

            @Override
            public void onAdError(int errorCode, String message) {
                // the container keeps what it shows; the next refresh loads again
            }

            @Override
            public void onAdCompleted(int value) {
                // native ads do not complete
            }
        }, unitId);
    }
}
