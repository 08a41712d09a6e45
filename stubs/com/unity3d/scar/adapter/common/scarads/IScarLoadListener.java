// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.scarads.IScarLoadListener).
package com.unity3d.scar.adapter.common.scarads;

public interface IScarLoadListener {
    void onAdLoaded();
}
