/*
 * Interstitial proxy: init appends the created platforms to a list that recycle empties. It
 * overrides no load or show method, so those report the base class's not-served error.
 */
package com.lemon.is.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Proxy of interstitial ads: keeps the platforms its config names until the screen lets it go.
 */
public class InterstitialProxy extends AbstractProxy {
    private final List<PlatAdapter> adapters = new ArrayList<>();

    @Override
    public void init(Activity context, LinkedHashMap<String, String> data) {
        adapters.addAll(getInstanceByClassName(context, data));
    }

    /**
     * Lets go of the platforms when the screen that used them is destroyed.
     */
    public void recycle() {
        adapters.clear();
    }
}
