/*
 * Full-screen dialog offering a single or doubled reward claim. The single button shows the "exit"
 * ad when allowed and otherwise claims at once. The double button shows the "hint3" rewarded ad
 * when it is ready and otherwise starts loading it. Every claim ends in finishWithResult, which
 * closes the dialog and hands the reward and the doubled flag to the listener.
 */
package app.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.elrator.rennonix.GameActivity;

import app.admanager.AdManager;
import reward.AssetUpdateListener;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class RewardClaimDialog extends Dialog {
    /**
     * Gets the final (reward, doubled) pair. If it is null, the result is dropped.
     */
    public AssetUpdateListener listener;

    public final Activity activity;

    public RewardClaimDialog(@NonNull GameActivity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    /**
     * Dismisses before reporting, so the listener runs after the dialog is closed.
     */
    public void finishWithResult(int reward,boolean doubleClaim) {
        dismiss();
        if (listener != null) {
            listener.onResult(reward, doubleClaim);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_claim);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View bg = findViewById(R.id.dialog_reward_receive_bg);
        // Alpha 80 on the 0 to 255 scale makes the background about 31% opaque.
        bg.getBackground().setAlpha(80);

        TextView quitBtn = findViewById(R.id.receive_continue);
        quitBtn.setText(R.string.str_claim_single);
        quitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the exit ad may show, claiming waits for ClaimAdCallback, which claims only
                // on result 1. Otherwise the single reward is claimed immediately.
                if (AdManager.canShowOnActivity(activity, "exit")) {
                    AdManager.showAd(activity, "exit", new ClaimAdCallback(RewardClaimDialog.this));
                } else {
                    finishWithResult(1, false);
                }
            }
        });

        TextView doubleBtn = findViewById(R.id.btn_label);
        doubleBtn.setText(R.string.str_claim_double);

        View button = findViewById(R.id.action_button);
        LottieAnimationView lottieAnimationView = findViewById(R.id.reward_animation);
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // When the reward animation ends, the background Lottie starts, so the two animations
            // play one after the other.
            @Override
            public void onAnimationEnd(Animator animator) {
                ((LottieAnimationView) (findViewById(R.id.claim_lottie_bg))).playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
        // The listener is added before playAnimation so that the end event is not missed.
        lottieAnimationView.addAnimatorListener(listener);
        lottieAnimationView.playAnimation();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If hint3 is not ready, this tap only shows a toast and requests a load. The user
                // must tap again once the ad is ready.
                if (!AdManager.isAdReady("hint3")) {
                    Toast.makeText(activity,R.string.video_loading,Toast.LENGTH_SHORT).show();
                    AdManager.loadAdDelayed(0,activity, "hint3", true);
                } else {
                    AdManager.showRewardedAd(activity, new DoubleClaimAdCallback(RewardClaimDialog.this), "hint3");
                }
            }
        });
    }
}
