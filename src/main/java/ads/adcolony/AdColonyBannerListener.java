package ads.adcolony;

import android.util.Log;

import androidx.annotation.NonNull;

import com.adcolony.sdk.k_2;
import com.adcolony.sdk.l_2;
import com.adcolony.sdk.v_2;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jirbo.adcolony.AdColonyAdapter;

public final class AdColonyBannerListener extends l_2 {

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
  public void a() {
    if (listener != null && adapter != null) {
      listener.onAdClicked(adapter);
    }
  }

  /** Reports that the banner was closed. */
  @Override
  public void b() {
    if (listener != null && adapter != null) {
      listener.onAdClosed(adapter);
    }
  }

  /** Reports that the banner left the application. */
  @Override
  public void c() {
    if (listener != null && adapter != null) {
      listener.onAdLeftApplication(adapter);
    }
  }

  /** Reports that the banner was opened. */
  @Override
  public void d() {
    if (listener != null && adapter != null) {
      listener.onAdOpened(adapter);
    }
  }

  /**
   * Stores the banner view on the adapter and reports that the banner was loaded.
   */
  @Override
  public void e(k_2 ad) {
    if (listener != null && adapter != null) {
      adapter.f = ad;
      listener.onAdLoaded(adapter);
    }
  }

  /**
   * Reports an SDK error to the mediation listener.
   */
  @Override
  public void f(v_2 ignoredZoneId) {
    if (listener != null && adapter != null) {
      AdError error = AdColonyMediationAdapter.createSdkError();
      Log.w(AdColonyMediationAdapter.TAG, error.getMessage());

      listener.onAdFailedToLoad(adapter, error);
    }
  }
}
