// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.requests.RequestExtras).
package com.unity3d.scar.adapter.common.requests;

public class RequestExtras {
    public RequestExtras(String version) {
    }
}
