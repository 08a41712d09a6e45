/*
 * Full-screen dialog showing a bundled HTML policy page in a WebView, closed from its back button
 * through PrivacyCloseClickListener. The activity passed in serves only as the dialog's context.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.elrator.rennonix.PrivacyActivity;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    public PrivacyPolicyDialog(PrivacyActivity activity) {
        super(activity, R.style.pop_dialog_screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);

        Window dialogWindow = this.getWindow();
        // The policy fills the screen.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // If the WebView or back button is missing, the error is logged and the dialog stays open.
        // The back key still closes it, since cancelable is left at its default.
        try {
            WebView webView = this.findViewById(R.id.loading_web_view);
            webView.loadUrl("file:///android_asset/sites.google.com/index.html");
            View btn = this.findViewById(R.id.btn_setting_back);
            btn.setOnClickListener(new PrivacyCloseClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
