/*
 * Star-rating dialog. Tapping a star records the score, and submitting five stars opens the Play
 * Store listing; a lower score only shows a thank-you toast. Every closing path goes through a
 * what-0 message sent to the handler 200 ms later. The handler also runs a self-repeating what-1
 * chain that starts in onCreate. Star 5 pulses until the dialog is dismissed, when pending
 * messages and the animation are cleared.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.admanager.Prefs;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class RateUsDialog extends Dialog implements View.OnClickListener {

    /**
     * Last star count chosen. It stays 0 until a star is tapped, and submit compares it against 5.
     */
    public int rating;
    /**
     * Maps star numbers 1 to 5 to their views, so setRating can light every star up to the score.
     */
    public final HashMap<Integer, ImageView> starViews = new HashMap<>();

    public final Activity activity;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public TextView noThanksView;
    public Button submitButton;

    /**
     * Receives both the delayed close (what 0) and the what-1 chain. dismiss() clears its queue
     * and sets it to null.
     */
    public DelayedDismissHandler handler;
    /**
     * Star 5's endless pulse, cancelled on dismiss.
     */
    public AnimatorSet animatorSet;

    public RateUsDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_us_dialog);
        setCancelable(true);
        this.star1 = findViewById(R.id.star_star1);
        this.star2 = findViewById(R.id.star_star2);
        this.star3 = findViewById(R.id.star_star3);
        this.star4 = findViewById(R.id.star_star4);
        this.star5 = findViewById(R.id.star_star5);
        starViews.put(1, star1);
        starViews.put(2, star2);
        starViews.put(3, star3);
        starViews.put(4, star4);
        starViews.put(5, star5);
        this.noThanksView = findViewById(R.id.no_thanks_tv);
        this.submitButton = findViewById(R.id.btn_submit);
        this.handler = new DelayedDismissHandler();
        // Starts the what-1 chain with arg1 1 after 1000 ms. The handler resends it with arg1 2 to
        // 6 every 300 ms and stops at 6, so six messages arrive, the last at about 2500 ms.
        Message m = Message.obtain();
        m.what = 1;
        m.arg1 = 1;
        handler.sendMessageDelayed(m, 1000L);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        noThanksView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        animatorSet = new AnimatorSet();
        // 18 keyframes spread over 2000 ms make 17 steps of about 118 ms each. Star 5 pulses to
        // 1.5x three times in roughly the first 940 ms, then holds at 1x until the cycle repeats. It
        // repeats until the dialog is dismissed.
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(star5, "scaleX", 1f, 1.5f, 1f, 1f, 1.5f, 1f, 1f, 1.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(star5, "scaleY", 1f, 1.5f, 1f, 1f, 1.5f, 1f, 1f, 1.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        // Duration set on the AnimatorSet applies to both child animators, so each pass over the
        // 18 keyframes takes 2000 ms.
        animatorSet.setDuration(2000);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    // ── Play Store deep link ─────────────────────────────────────────────────

    public Intent buildStoreIntent(final String base) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", base, activity.getPackageName())));
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return intent;
    }

    /**
     * Redraws all five stars: each star numbered at or below the score is on and the rest are off,
     * e.g. score 3 lights stars 1 to 3. Every call also stores "1" under sp:rate:us, whatever the
     * score.
     */
    public void setRating(int score) {
        rating = score;
        for (Integer star : starViews.keySet()) {
            if (star <= rating) {
                starViews.get(star).setImageResource(R.drawable.ic_rate_star_on);
            } else {
                starViews.get(star).setImageResource(R.drawable.ic_rate_star_off);
            }
        }
        Prefs.putString(activity, "sp:rate:us", "1");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops pending messages and stops the star pulse, so nothing runs for this dialog after it
        // is dismissed.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Star taps only change the rating. Both "no thanks" and submit close the dialog through a
        // what-0 message 200 ms later rather than directly.
        final int id = view.getId();
        if (id == R.id.star_star1) {
            setRating(1);
        } else if (id == R.id.star_star2) {
            setRating(2);
        } else if (id == R.id.star_star3) {
            setRating(3);
        } else if (id == R.id.star_star4) {
            setRating(4);
        } else if (id == R.id.star_star5) {
            setRating(5);
        } else if (id == R.id.no_thanks_tv) {
            handler.sendEmptyMessageDelayed(0, 200);
        } else if (id == R.id.btn_submit) {
            // Below five stars only a thank-you toast is shown before closing. At five, the close
            // is queued first and then the store is opened.
            if (rating < 5) {
                Toast.makeText(activity, R.string.thanks_to_user, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(0, 200);
            } else {
                handler.sendEmptyMessageDelayed(0, 200);
                try {
                    Intent intent = buildStoreIntent("market://details");
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
                }
            }
        }
    }

    /**
     * Created with no looper argument in onCreate, so it runs its messages on the main thread.
     */
    public final class DelayedDismissHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // An arg1 above 5 ends the chain and drops any queued what-1 message.
                    if (message.arg1 > 5) {
                        removeMessages(1);
                        return;
                    }
                    final Message m = Message.obtain();
                    m.what = 1;
                    // Each pass reposts the message 300 ms later with arg1 one higher.
                    m.arg1 = 1 + message.arg1;
                    RateUsDialog.this.handler.sendMessageDelayed(m, 300L);
                    break;
                // what 0 is the delayed close sent by the "no thanks" and submit clicks.
                case 0:
                    RateUsDialog.this.dismiss();
                    break;
            }
        }
    }
}
