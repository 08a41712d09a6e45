/*
 * Reward dialog listener that ignores both result arguments and rebuilds ExploreFragment's
 * category grid via refreshTab(1), reapplying the hide-finished filter.
 */
package app.home;

import reward.AssetUpdateListener;

public final class ExploreRefreshListener implements AssetUpdateListener {
    public final ExploreFragment fragment;

    public ExploreRefreshListener(ExploreFragment exploreFragment) {
        this.fragment = exploreFragment;
    }

    @Override // reward.AssetUpdateListener
    public final void onResult(int i, boolean z) {
        this.fragment.refreshTab(1);
    }
}
