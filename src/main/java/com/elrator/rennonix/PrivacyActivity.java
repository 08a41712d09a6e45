/*
 * Shows the privacy screen, which MainActivity opens when its stored privacy flag is zero. The
 * title is underlined and opens the policy dialog listener, the confirm button gets the accept
 * listener, and back presses do nothing.
 */
package com.elrator.rennonix;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

import app.listener.PrivacyAcceptClickListener;
import app.listener.PrivacyDialogClickListener;

public class PrivacyActivity extends Activity {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        try {
            TextView privacyPolicyTitle = findViewById(R.id.privacy_policy_title);
            // The underline is added to the flags already set, so anti-aliasing stays.
            privacyPolicyTitle.getPaint().setFlags(privacyPolicyTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            privacyPolicyTitle.setOnClickListener(new PrivacyDialogClickListener(this));
            Button btnYes = findViewById(R.id.dialog_confirm_yes);
            btnYes.setOnClickListener(new PrivacyAcceptClickListener(this));
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Overriding back with an empty body keeps the back key from closing this screen.
     */
    @Override
    public final void onBackPressed() {
    }
}
