// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.scarads.IScarAd).
package com.unity3d.scar.adapter.common.scarads;

public interface IScarAd {
}
