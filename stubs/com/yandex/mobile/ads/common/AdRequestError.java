// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.common.AdRequestError).
package com.yandex.mobile.ads.common;

public class AdRequestError {
    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
