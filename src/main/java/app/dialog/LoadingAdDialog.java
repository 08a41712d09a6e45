/*
 * Loading dialog that shows an animated image while an ad loads. It cannot be closed by the user.
 * Its timer and callback are public and are set by the code that shows it. dismiss() stops the
 * timer and reports onCancel unless adLoaded was set first, so success paths must set adLoaded
 * before dismissing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class LoadingAdDialog extends Dialog {

    public final Activity activity;
    /**
     * Seconds still to display. The countdown timer shows the value and decrements it once per
     * tick until it reaches 0.
     */
    public int countdown = 5;
    /**
     * Once true, dismiss() no longer reports a cancel to the callback.
     */
    public boolean adLoaded = false;
    public ImageView loadingGif;

    public CountDownTimer timer;
    public LoadingListener callback;

    public LoadingAdDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progressing);
        // Back and outside taps cannot close it; only a dismiss() call from code does.
        setCancelable(false);
        this.loadingGif = findViewById(R.id.loading_gif);
    }

    @Override
    public void show() {
        super.show();
        // Glide keys the resource load by app version and night mode itself.
        Glide.with(this.activity).load(R.drawable.ic_cover_loading2).into(this.loadingGif);
    }

    public interface LoadingListener {
        void onAdLoadSuccess();
        void onCancel();
        void onLoadFailed();
    }

    @Override
    public void dismiss() {
        // The timer is cancelled first so that no tick or finish runs after the dialog has closed.
        CountDownTimer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        LoadingListener callback = this.callback;
        // A listener that already got success (adLoaded true) is not also told of a cancel.
        if (callback != null && !adLoaded) {
            callback.onCancel();
        }
        super.dismiss();
    }

}
