/*
 * Callback for ad loads and shows; the Yandex classes report every error with code -1 and a closed
 * interstitial as onAdCompleted(1).
 */
package com.lemon.is.ad;

/**
 * Result of one ad load or show. Loads report onAdSuccess when the ad is ready; shows report it
 * when the ad is on screen, then onAdCompleted when it closes or, for rewarded ads, with the
 * amount earned.
 */
public interface IAdCaller {
    void onAdSuccess();

    void onAdError(int errorCode, String message);

    void onAdCompleted(int value);
}
