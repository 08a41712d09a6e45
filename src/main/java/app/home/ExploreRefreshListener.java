package app.home;

import listener.AssetUpdateListener;

public final class ExploreRefreshListener implements AssetUpdateListener {
    public final ExploreFragment fragment;

    public ExploreRefreshListener(ExploreFragment exploreFragment) {
        this.fragment = exploreFragment;
    }

    @Override // listener.AssetUpdateListener
    public final void onAssetUpdated(int i, boolean z) {
        this.fragment.refreshTab(1);
    }
}
