/*
 * Relays AdColony interstitial lifecycle events to a Google Mobile Ads mediation interstitial
 * listener on behalf of one AdColonyAdapter. Most callbacks first record the event's ad on the
 * adapter, so it always points at the latest interstitial, then forward the matching event; they
 * run only when both fields are non-null. Expiry and in-app-purchase events need only the adapter
 * and report nothing to the listener. A failed fill clears the stored ad before reporting an SDK
 * error.
 */
package ads.adcolony;

import android.util.Log;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyZone;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

public final class AdColonyInterstitialListener extends com.adcolony.sdk.AdColonyInterstitialListener {

  /**
   * Public and mutable; a null value skips every forwarding callback, though onExpiring and
   * onIAPEvent still update the adapter.
   */
  public MediationInterstitialListener listener;
  public AdColonyAdapter adapter;

  /**
   * Constructor for AdColonyInterstitialListener class
   *
   * @param adapter  AdColonyAdapter object
   * @param listener MediationInterstitialListener object
   */
  public AdColonyInterstitialListener(
      @NonNull AdColonyAdapter adapter, @NonNull MediationInterstitialListener listener) {
    this.listener = listener;
    this.adapter = adapter;
  }

  /**
   * Stores the interstitial ad on the adapter and reports a click to the mediation listener.
   *
   * @param ad interstitial ad
   */
  @Override
  public void onClicked(AdColonyInterstitial ad) {
    if (adapter != null && listener != null) {
      adapter.setAd(ad);
      listener.onAdClicked(adapter);
    }
  }

  /**
   * Stores the interstitial ad on the adapter and reports that the ad was closed.
   *
   * @param ad interstitial ad
   */
  @Override
  public void onClosed(AdColonyInterstitial ad) {
    if (adapter != null && listener != null) {
      adapter.setAd(ad);
      listener.onAdClosed(adapter);
    }
  }

  /**
   * Stores the interstitial ad on the adapter and requests a new ad for the same zone.
   *
   * @param ad interstitial ad
   */
  @Override
  public void onExpiring(AdColonyInterstitial ad) {
    if (adapter != null) {
      adapter.setAd(ad);
      // Re-requests the same zone with this same listener and no ad options, so the replacement
      // arrives through onRequestFilled or onRequestNotFilled here and reaches the mediation
      // listener as a new load or failure.
      AdColony.requestInterstitial(ad.getZoneID(), this, null);
    }
  }

  /**
   * Stores the interstitial ad on the adapter.
   *
   * @param ad interstitial ad
   */
  @Override
  public void onIAPEvent(AdColonyInterstitial ad, String productId, int engagementType) {
    // Purchase events only refresh the stored ad; productId and engagementType are ignored.
    if (adapter != null) {
      adapter.setAd(ad);
    }
  }

  /**
   * Stores the interstitial ad on the adapter and reports that the ad left the application.
   *
   * @param ad interstitial ad
   */
  @Override
  public void onLeftApplication(AdColonyInterstitial ad) {
    if (adapter != null && listener != null) {
      adapter.setAd(ad);
      listener.onAdLeftApplication(adapter);
    }
  }

  /**
   * Stores the interstitial ad on the adapter and reports that the ad was opened.
   *
   * @param ad interstitial ad
   */
  @Override
  public void onOpened(AdColonyInterstitial ad) {
    if (adapter != null && listener != null) {
      adapter.setAd(ad);
      listener.onAdOpened(adapter);
    }
  }

  /**
   * Stores the interstitial ad on the adapter and reports that the ad was loaded.
   *
   * @param ad interstitial ad
   */
  @Override
  public void onRequestFilled(AdColonyInterstitial ad) {
    if (adapter != null && listener != null) {
      adapter.setAd(ad);
      listener.onAdLoaded(adapter);
    }
  }

  /**
   * Clears the stored ad and reports an SDK error to the mediation listener.
   *
   * @param zone zone
   */
  @Override
  public void onRequestNotFilled(AdColonyZone zone) {
    if (adapter != null && listener != null) {
      // Clearing first means the adapter no longer holds an earlier interstitial when the failure
      // is reported.
      adapter.setAd(null);
      AdError error = AdColonyMediationAdapter.createSdkError();
      Log.w(AdColonyMediationAdapter.TAG, error.getMessage());

      listener.onAdFailedToLoad(adapter, error);
    }
  }
}
