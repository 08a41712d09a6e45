/*
 * Accept button of the privacy screen. It stores 1 under sp:privacy:show and closes the activity.
 */
package app.listener;

import android.view.View;

import app.admanager.Prefs;
import com.elrator.rennonix.PrivacyActivity;

public final class PrivacyAcceptClickListener implements View.OnClickListener {

    public final PrivacyActivity privacyActivity;

    public PrivacyAcceptClickListener(PrivacyActivity privacyActivity) {
        this.privacyActivity = privacyActivity;
    }

    @Override
    public final void onClick(View view) {
        // Prefs.putInt takes the context, then the value, then the key.
        Prefs.putInt(privacyActivity, 1, "sp:privacy:show");
        privacyActivity.finish();
    }
}
