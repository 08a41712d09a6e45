// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.v2100.requests.AdRequestFactory).
package com.unity3d.scar.adapter.v2100.requests;

import com.unity3d.scar.adapter.common.requests.RequestExtras;

public class AdRequestFactory {
    public AdRequestFactory(RequestExtras requestExtras) {
    }
}
