/*
 * Promo dialog that cannot be cancelled, built around a pipe-separated url string. onCreate
 * inflates dialog_native and wires the close button to NativeCloseClickListener and the action
 * area to NativeActionClickListener. That action listener reads url, activity and webView from
 * this class. Each show also places a banner in native_loading.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.admanager.AdManager;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class NativeAdDialog extends BaseDialog {
    public final String url;
    public final Activity activity;

    public View closeButton;
    public LinearLayout actionLayout;
    public WebView webView;

    public NativeAdDialog(Activity activity, String url) {
        super(activity);
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_native);
        // Back and outside taps do nothing. The dialog closes through the close button or through
        // the delayed dismiss posted by the action tap.
        setCancelable(false);

        this.closeButton = this.findViewById(R.id.dialog_native_close);
        this.webView = this.findViewById(R.id.loading_web_view);
        this.actionLayout = this.findViewById(R.id.dialog_native_action);
        this.closeButton.setOnClickListener(new NativeCloseClickListener(this));
        this.actionLayout.setOnClickListener(new NativeActionClickListener(this));
    }

    /**
     * Static entry used by NativeCloseClickListener to close the dialog.
     */
    public static void dismissSelf(NativeAdDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void show() {
        super.show();

        LinearLayout nativeLoading = this.findViewById(R.id.native_loading);
        AdManager.showBanner(this.activity, nativeLoading);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
