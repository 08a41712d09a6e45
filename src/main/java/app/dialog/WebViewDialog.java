/*
 * Shows a web page full-screen inside a dialog, reusing the privacy-policy layout. The URL is
 * loaded as soon as the dialog is created, and the layout's back control dismisses it.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

/**
 * Full-screen page for a banner link; the back button closes it.
 */
public final class WebViewDialog extends BaseDialog {

    public final Activity activity;
    public final String url;

    public WebViewDialog(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        // The window is sized after setContentView so that the page fills the screen rather than
        // the dialog's default width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WebView webView = findViewById(R.id.loading_web_view);
        // Links open inside the dialog rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // Only this control and the system back key close the dialog; links stay inside the
        // WebView.
        findViewById(R.id.btn_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
