/*
 * Opens SettingActivity when the settings icon on the My Art screen is tapped, using the
 * fragment's current context, which must be attached at click time.
 */
package app.home;

import android.content.Intent;

import com.elrator.rennonix.SettingActivity;

public final class SettingClickListener implements android.view.View.OnClickListener {
    public final DorroFenFragment fragment;

    public SettingClickListener(DorroFenFragment dorroFenFragment) {
        this.fragment = dorroFenFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        DorroFenFragment dorroFenFragment = this.fragment;
        Intent intent = new Intent(dorroFenFragment.getContext(), SettingActivity.class);
        dorroFenFragment.getContext().startActivity(intent);
    }
}
