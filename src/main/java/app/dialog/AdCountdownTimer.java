package app.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.admanager.AdManager;

/**
 * Second-by-second countdown ticker for the ad-loading dialog. On each tick
 * it shows and decrements the dialog's counter and finishes early once the ad
 * is ready; when the full countdown elapses it reports success or failure to
 * the listener and dismisses the dialog.
 */
public final class AdCountdownTimer extends CountDownTimer {

    public final LoadingAdDialog owner;
    public final TextView label;
    public final String unlockKey;

    public AdCountdownTimer(LoadingAdDialog owner, long totalMillis, TextView label) {
        super(totalMillis, 1000L);
        this.owner = owner;
        this.label = label;
        this.unlockKey = "list_unlock_1";
    }

    @Override
    public void onFinish() {
        LoadingAdDialog dialog = owner;
        // Without a callback nothing is reported, but the dialog is still dismissed.
        if (dialog.callback != null) {
            boolean ready = AdManager.isAdReady(unlockKey);
            if (ready) {
                // adLoaded must be set before dismiss(), or LoadingAdDialog.dismiss() would also
                // fire onCancel.
                dialog.adLoaded = true;
                dialog.callback.onAdLoadSuccess();
            } else {
                dialog.callback.onLoadFailed();
                // The timeout is reported; dismiss() below must not report a close as well.
                dialog.callback = null;
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LoadingAdDialog dialog = owner;
        // Shows the current count, then decrements, stopping at 0. Starting at 5 the label reads
        // 5, 4, 3, 2, 1.
        if (dialog.countdown != 0) {
            String digits = String.valueOf(dialog.countdown);
            label.setText(digits);
            dialog.countdown--;
        }
        // Ends early as soon as the ad is ready. dismiss() also cancels this timer, so onFinish
        // does not follow.
        if (dialog.callback != null && AdManager.isAdReady(unlockKey)) {
            dialog.adLoaded = true;
            dialog.callback.onAdLoadSuccess();
            dialog.dismiss();
        }
    }
}
