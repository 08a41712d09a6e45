/*
 * Full-screen reward dialog with a skip button and four claimable rows. onCreate inflates the
 * layout, dims the backdrop and calls bindViews. The row named diamondRow grants one type-1 asset
 * at once, and the other three grant hints, buckets or diamonds only after a rewarded video. Every
 * claim goes through markClaimed, which disables, empties and counts a row, and grantAssets, which
 * adds to UserAssetsBox; video claims reach both through ClaimRewardListener. claimed suppresses
 * the skip interstitial, and claimCount closes the dialog after the fourth claim.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.admanager.AdManager;
import app.admanager.EventLogger;

import com.elrator.rennonix.orm.UserAssetsBox;
import com.elrator.rennonix.sign.AssetsItem;

import java.util.ArrayList;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class FinishCompleteDialog extends Dialog {

    public final Activity activity;

    public RelativeLayout diamondRow;
    public RelativeLayout hintRow;
    public RelativeLayout bucketRow;
    public RelativeLayout tokenRow;


    /**
     * Set only by ClaimRewardListener after a watched video; once true, the skip button closes
     * without trying an interstitial.
     */
    public boolean claimed = false;
    /**
     * Counts rows passed to markClaimed; reaching 4 schedules dismissal.
     */
    public int claimCount = 0;

    public FinishCompleteDialog(@NonNull Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.dialog_finish_complete);
            Window dialogWindow = this.getWindow();
            // Full size on both axes so the dimmed backdrop covers the whole display.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // 设置半透明背景
            View dialogReward = dialogWindow.findViewById(R.id.dialog_reward_receive_bg);
            Drawable mBackground = dialogReward.getBackground();
            // Alpha 140 of 255 leaves the backdrop about 55% opaque.
            mBackground.setAlpha(140);

            bindViews();
        } catch (Exception e) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 200);
            return;
        }
    }

    public final void bindViews() {
        diamondRow = findViewById(R.id.diamond_action);
        hintRow = findViewById(R.id.double_action_hints);
        bucketRow = findViewById(R.id.double_action_bucket);
        tokenRow = findViewById(R.id.double_action_token);

        TextView skipButton = findViewById(R.id.finish_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is tried only when no video reward was claimed and AdManager
                // allows the finish placement. The dialog closes either way.
                if (!claimed && AdManager.canShow(getContext(), "finish")) {
                    AdManager.showAd(activity, "finish", new FinishSkipListener());
                }
                EventLogger.logEvent(activity, "claim_finish_close");
                dismiss();
            }
        });

        diamondRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "claim_finish");
                // This row needs no video: it grants one asset of type 1, which grantAssets adds
                // to hints, and it leaves claimed false.
                markClaimed(FinishCompleteDialog.this, diamondRow);
                grantAssets(FinishCompleteDialog.this, 1, 1);
            }
        });

        hintRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video rows pass type and amount: hints are type 1 with 4, buckets type 2 with 2,
                // and diamonds type 3 with 2.
                claimWithVideo(FinishCompleteDialog.this, hintRow, "claim_finish_double_hint", 1, 4);
            }
        });

        bucketRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimWithVideo(FinishCompleteDialog.this, bucketRow, "claim_finish_double_bucket", 2, 2);
            }
        });

        tokenRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimWithVideo(FinishCompleteDialog.this, tokenRow, "claim_finish_double_diamond", 3, 2);
            }
        });

        // These labels are fixed text that repeats the amounts passed to claimWithVideo above, so
        // the two must be changed together.
        TextView hintLabel = findViewById(R.id.double_action_hints_label);
        hintLabel.setText(String.format("+%s", 4));
        TextView bucketLabel = findViewById(R.id.double_action_bucket_label);
        bucketLabel.setText(String.format("+%s", 2));
        TextView tokenLabel = findViewById(R.id.double_action_token_label);
        tokenLabel.setText(String.format("+%s", 2));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Logged on every dismiss, including the skip button and the automatic close after four
        // claims.
        EventLogger.logEvent(activity, "claim_finish_dismiss");
    }

    /**
     * When the double_claim video is ready, it logs the row's event and the shared
     * claim_finish_double event, then shows the video with a ClaimRewardListener. Otherwise it
     * only shows a loading toast and the row stays claimable.
     */
    public static void claimWithVideo(FinishCompleteDialog dialog, final RelativeLayout row, String actionCodeId, final int assetType, final int amount) {
        if (AdManager.isAdReady("double_claim")) {
            EventLogger.logEvent(dialog.activity, actionCodeId);
            EventLogger.logEvent(dialog.activity, "claim_finish_double");
            AdManager.showRewardedAd(dialog.activity, new ClaimRewardListener(dialog, row, assetType, amount)
                    , "double_claim");
        } else {
            Toast.makeText(dialog.activity, R.string.video_loading, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a one-item AssetsItem list and dispatches on the item's type: 1 adds quantity to
     * hints, 2 to buckets and 3 to diamonds. Any other type changes nothing, but the success toast
     * still shows.
     */
    public static void grantAssets(FinishCompleteDialog dialog, int type, int quantity) {
        ArrayList<AssetsItem> data = new ArrayList<>();
        AssetsItem item = new AssetsItem();
        item.setQuantity(quantity);
        item.setType(type);
        data.add(item);
        int itemType = item.getType();
        if (itemType == 1) {
            UserAssetsBox.updateHint(quantity);
        } else if (itemType == 2) {
            UserAssetsBox.updateBucket(quantity);
        } else if (itemType == 3) {
            UserAssetsBox.updateDiamond(quantity);
        }
        Toast.makeText(dialog.activity, R.string.claim_success, Toast.LENGTH_LONG).show();
    }

    public static void markClaimed(final FinishCompleteDialog dialog, RelativeLayout row) {
        // A non-clickable, emptied row can no longer be tapped to claim the same reward again.
        row.setClickable(false);
        row.removeAllViews();
        row.setBackgroundResource(R.drawable.bg_reward_row_claimed);

        // Close the dialog once all four rewards have been claimed
        ++dialog.claimCount;
        // The 1000 ms delay keeps the last claimed row and toast on screen briefly before the
        // dialog closes.
        if (dialog.claimCount >= 4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 1000);
        }
    }
}
