/*
 * Share dialog listener that ignores the finished event.
 */
package app.listener;

import app.share.ShareHelper;

public final class SettingDialogCallback implements ShareHelper.ShareDialogListener {

    public SettingDialogCallback() {
    }

    @Override
    public final void onFinished() {
    }

}
