/*
 * Immutable holder that pairs a platform instance with its ad id and its position, built by
 * AbstractProxy.getInstanceByClassName.
 */
package com.lemon.is.ad;

/**
 * One entry of a proxy's fallback list: the platform, the ad id it loads, and its place in the
 * list.
 */
public class PlatAdapter {
    /**
     * Position among the entries that were created, counted from 0; classes that failed get no
     * index.
     */
    private final int index;
    private final String adId;
    private final IAdPlatform instance;

    public PlatAdapter(int index, String adId, IAdPlatform instance) {
        this.index = index;
        this.adId = adId;
        this.instance = instance;
    }

    public int getIndex() {
        return index;
    }

    public String getAdId() {
        return adId;
    }

    public IAdPlatform getInstance() {
        return instance;
    }
}
