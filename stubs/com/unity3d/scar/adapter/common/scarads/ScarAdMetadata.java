// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.scarads.ScarAdMetadata).
package com.unity3d.scar.adapter.common.scarads;

public class ScarAdMetadata {
    private final String placementId;

    public ScarAdMetadata(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
