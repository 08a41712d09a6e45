/*
 * Bridges banner events from the AdColony SDK to the Google Mobile Ads mediation banner listener,
 * always reporting the stored AdColonyAdapter as the source. Every callback forwards only when
 * both fields are non-null, so clearing either one silences all later events.
 */
package ads.adcolony;

import android.util.Log;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jirbo.adcolony.AdColonyAdapter;

public final class AdColonyBannerListener extends AdColonyAdViewListener {

  /**
   * Public and mutable; each callback reads it fresh, so setting it to null stops further
   * forwarding.
   */
  public MediationBannerListener listener;
  public AdColonyAdapter adapter;

  /**
   * Constructor for AdColonyBannerListener class
   *
   * @param adapter  AdColonyAdapter object
   * @param listener MediationBannerListener object
   */
  public AdColonyBannerListener(
      @NonNull AdColonyAdapter adapter, @NonNull MediationBannerListener listener) {
    this.listener = listener;
    this.adapter = adapter;
  }

  /** Reports a banner click to the mediation listener. */
  @Override
  public void onClicked(AdColonyAdView ad) {
    if (listener != null && adapter != null) {
      listener.onAdClicked(adapter);
    }
  }

  /** Reports that the banner was closed. */
  @Override
  public void onClosed(AdColonyAdView ad) {
    if (listener != null && adapter != null) {
      listener.onAdClosed(adapter);
    }
  }

  /** Reports that the banner left the application. */
  @Override
  public void onLeftApplication(AdColonyAdView ad) {
    if (listener != null && adapter != null) {
      listener.onAdLeftApplication(adapter);
    }
  }

  /** Reports that the banner was opened. */
  @Override
  public void onOpened(AdColonyAdView ad) {
    if (listener != null && adapter != null) {
      listener.onAdOpened(adapter);
    }
  }

  /**
   * Stores the banner view on the adapter and reports that the banner was loaded.
   */
  @Override
  public void onRequestFilled(AdColonyAdView ad) {
    if (listener != null && adapter != null) {
      // The view is stored before onAdLoaded runs, so the adapter already holds it by the time the
      // load is reported.
      adapter.setAdView(ad);
      listener.onAdLoaded(adapter);
    }
  }

  /**
   * Reports an SDK error to the mediation listener.
   */
  @Override
  public void onRequestNotFilled(AdColonyZone zone) {
    if (listener != null && adapter != null) {
      // Every no-fill is reported as the same generic SDK error, logged as a warning first; the
      // zone argument is not inspected.
      AdError error = AdColonyMediationAdapter.createSdkError();
      Log.w(AdColonyMediationAdapter.TAG, error.getMessage());

      listener.onAdFailedToLoad(adapter, error);
    }
  }
}
