/*
 * Shows a cancelable two-button share chooser and reports the tap to a ShareChoiceListener. The
 * Facebook button reports choice 0 and the other button reports choice 1. Either tap then
 * dismisses the dialog.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.widget.ButtonTouchListener;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class ShareChooseDialog extends Dialog {
    public interface ShareChoiceListener {
        void onChoice(int choice);
    }

    public final Activity activity;
    public ImageView facebookButton, othersButton;
    public final ShareChoiceListener listener;

    public ShareChooseDialog(@NonNull Activity context, ShareChoiceListener listener) {
        super(context, R.style.pop_dialog_screen);
        activity = context;
        this.listener = listener;
    }

    /**
     * Views are looked up and bound only here, so the button fields stay null until the dialog is
     * first shown. Cancelling the dialog calls no listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_choose);
        setCancelable(true);

        facebookButton = findViewById(R.id.share_facebook);
        othersButton = findViewById(R.id.share_others);

        ShareFacebookListener facebookCb = new ShareFacebookListener(this);
        new ButtonTouchListener().bind(facebookButton, facebookCb);
        ShareOthersListener otherCb = new ShareOthersListener(this);
        new ButtonTouchListener().bind(othersButton, otherCb);
    }
}
