/*
 * Click listener for the back button of PrivacyPolicyDialog; a tap dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public final class PrivacyCloseClickListener implements View.OnClickListener {
    public final PrivacyPolicyDialog dialog;

    public PrivacyCloseClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
