/*
 * Links MoreAdapter's item callback to MoreFragment by holding the fragment; it adds no methods.
 */
package app.home;

import gallery.adapter.MoreAdapter;

public final class MoreAdapterListener implements MoreAdapter.MoreItemCallback {
    public final MoreFragment fragment;

    public MoreAdapterListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }
}
