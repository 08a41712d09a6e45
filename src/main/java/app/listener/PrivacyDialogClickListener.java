/*
 * Opens a new PrivacyPolicyDialog over the privacy screen on each click. setCancelable(true) lets
 * back or an outside touch dismiss it.
 */
package app.listener;

import android.view.View;

import app.dialog.PrivacyPolicyDialog;
import com.elrator.rennonix.PrivacyActivity;

public final class PrivacyDialogClickListener implements View.OnClickListener {

    public final PrivacyActivity privacyActivity;

    public PrivacyDialogClickListener(PrivacyActivity privacyActivity) {
        this.privacyActivity = privacyActivity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(privacyActivity);
        privacyPolicyDialog.setCancelable(true);
        privacyPolicyDialog.show();
    }

}
