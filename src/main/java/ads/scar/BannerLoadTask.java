/*
 * Runnable that starts loading one banner ad with no load listener, so this task keeps no record
 * of the loaded banner.
 */
package ads.scar;

import com.unity3d.scar.adapter.v2100.scarads.ScarBannerAd;

public final class BannerLoadTask implements Runnable {

    public final ScarBannerAd bannerAd;

    public BannerLoadTask(ScarBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void run() {
        bannerAd.loadAd(null);
    }
}
