package ads.adcolony;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.privacysandbox.ads.adservices.topics.d;

import com.adcolony.sdk.q_2;
import com.adcolony.sdk.v_2;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

public final class AdColonyInterstitialListener extends d {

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
  public void f(q_2 ad) {
    if (adapter != null && listener != null) {
      adapter.c = ad;
      listener.onAdClicked(adapter);
    }
  }

  /**
   * Stores the interstitial ad on the adapter and reports that the ad was closed.
   *
   * @param ad interstitial ad
   */
  @Override
  public void g(q_2 ad) {
    if (adapter != null && listener != null) {
      adapter.c = ad;
      listener.onAdClosed(adapter);
    }
  }

  /**
   * Stores the interstitial ad on the adapter and requests a new ad for the same zone.
   *
   * @param ad interstitial ad
   */
  @Override
  public void h(q_2 ad) {
    if (adapter != null) {
      adapter.c = ad;
      com.adcolony.sdk.d.h(ad.i, this, null);
    }
  }

  /**
   * Stores the interstitial ad on the adapter.
   *
   * @param ad interstitial ad
   */
  @Override
  public void j(q_2 ad) {
    if (adapter != null) {
      adapter.c = ad;
    }
  }

  /**
   * Stores the interstitial ad on the adapter and reports that the ad left the application.
   *
   * @param ad interstitial ad
   */
  @Override
  public void k(q_2 ad) {
    if (adapter != null && listener != null) {
      adapter.c = ad;
      listener.onAdLeftApplication(adapter);
    }
  }

  /**
   * Stores the interstitial ad on the adapter and reports that the ad was opened.
   *
   * @param ad interstitial ad
   */
  @Override
  public void l(q_2 ad) {
    if (adapter != null && listener != null) {
      adapter.c = ad;
      listener.onAdOpened(adapter);
    }
  }

  /**
   * Stores the interstitial ad on the adapter and reports that the ad was loaded.
   *
   * @param ad interstitial ad
   */
  @Override
  public void m(q_2 ad) {
    if (adapter != null && listener != null) {
      adapter.c = ad;
      listener.onAdLoaded(adapter);
    }
  }

  /**
   * Clears the stored ad and reports an SDK error to the mediation listener.
   *
   * @param ignoredZoneId zone
   */
  @Override
  public void n(v_2 ignoredZoneId) {
    if (adapter != null && listener != null) {
      adapter.c = null;
      AdError error = AdColonyMediationAdapter.createSdkError();
      Log.w(AdColonyMediationAdapter.TAG, error.getMessage());

      listener.onAdFailedToLoad(adapter, error);
    }
  }
}
