package ads.scar;

import adloaders.BannerAdLoader;

public final class BannerLoadTask implements Runnable {

    public final BannerAdLoader bannerAd;

    public BannerLoadTask(BannerAdLoader bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void run() {
        // Loads with no listener, so the banner loader is not recorded by the adapter.
        bannerAd.load(null);
    }
}
