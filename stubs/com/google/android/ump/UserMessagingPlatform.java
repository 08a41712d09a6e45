// Stand-in for the User Messaging Platform (com.google.android.ump.UserMessagingPlatform): no
// consent server here; the info update succeeds at once and no form is needed, so loading and
// showing the form when required reports it dismissed without an error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            // The failure listener is never called, whatever the parameters.
            consentInformation = (activity, params, onSuccess, onFailure) -> onSuccess.onConsentInfoUpdateSuccess();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
