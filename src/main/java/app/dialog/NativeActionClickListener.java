/*
 * Handles a tap on the action area of NativeAdDialog. It splits the dialog's url and either
 * launches the named package or loads the link in the dialog's WebView, then logs the tracking
 * label.
 */
package app.dialog;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import app.admanager.EventLogger;
import tasks.AdvertisingIdTask;
import util.ScreenUtil;

public final class NativeActionClickListener implements View.OnClickListener {

    public final NativeAdDialog dialog;

    public NativeActionClickListener(NativeAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The close is posted before any parsing, so the dialog is dismissed after 2000 ms even
        // when the url is malformed or the launch fails.
        try {
            (new Handler()).postDelayed(new NativeDismissTask(this.dialog), 2000L);
            // Format: package|tracking label|link
            String[] infos = this.dialog.url.split("\\|");
            // With fewer than three parts nothing else happens. For example, "a|b|" splits into 2
            // parts because split drops the trailing empty string.
            if (infos != null && infos.length >= 3) {
                String name = infos[0];
                String data = infos[2];
                if (this.dialog.activity != null) {
                    // When the advertising id is still empty, a fetch task is started, but the
                    // link below is built from whatever ScreenUtil.gaid holds at this moment.
                    if ("".equals(ScreenUtil.gaid)) {
                        (new AdvertisingIdTask(this.dialog.activity)).execute(new Void[0]);
                    }

                    String link = data.replace("{mt_gaid}", ScreenUtil.gaid);

                    try {
                        // A package of com.android.vending is replaced by a fixed package before
                        // the launch lookup.
                        if ("com.android.vending".equals(name)) {
                            name = "com.color.palette.oil.painting";
                        }

                        Intent launchIntent;
                        // With no launch intent for the package, the link opens in the dialog's
                        // WebView instead; without a WebView nothing opens.
                        if ((launchIntent = this.dialog.activity.getPackageManager().
                                getLaunchIntentForPackage(name)) == null) {
                            if (this.dialog.webView != null) {
                                this.dialog.webView.loadUrl(link);
                            }
                        } else {
                            this.dialog.activity.startActivity(launchIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The label is logged whenever the url has three parts, whether or not the launch
                // succeeded.
                EventLogger.logEvent(this.dialog.getContext(), "track_link_click", infos[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
