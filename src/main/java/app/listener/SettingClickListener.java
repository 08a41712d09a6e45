/*
 * Opens the share dialog from the settings screen with a SettingDialogCallback, whose finish event
 * does nothing.
 */
package app.listener;

import android.view.View;

import app.share.ShareHelper;
import com.elrator.rennonix.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {

    public final SettingActivity settingActivity;

    public SettingClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        ShareHelper.showShareDialog(settingActivity, new SettingDialogCallback());
    }

}
