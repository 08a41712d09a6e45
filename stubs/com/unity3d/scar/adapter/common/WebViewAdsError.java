// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.WebViewAdsError).
package com.unity3d.scar.adapter.common;

public class WebViewAdsError {
}
