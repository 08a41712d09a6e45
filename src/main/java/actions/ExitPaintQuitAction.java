/*
 * Handles the quit press of the painting's exit dialog. The dialog's callback is taken and the
 * dialog closed. When that callback is the game screen, the screen is marked as a completed exit
 * and ended through a GameEventListener. That happens after the "exit" interstitial when AdManager
 * can show one, or at once otherwise.
 */
package actions;

import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.GameEventListener;

import app.admanager.AdManager;
import app.callback.DialogCallback;
import app.dialog.ExitPaintDialog;
import app.listener.GameDialogCallback;
import app.widget.ButtonTouchListener;

/**
 * Quit button of the exit dialog: closes the dialog and leaves the painting with its progress
 * saved (FINISH_IT with isCompletedExit), after the "exit" interstitial when one can show.
 */
public final class ExitPaintQuitAction implements ButtonTouchListener.ActionCallback {

    public final ExitPaintDialog dialog;

    public ExitPaintQuitAction(ExitPaintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        DialogCallback callback = dialog.callback;
        dialog.dismiss();
        // Dialogs opened from any other screen just close; nothing else happens.
        if (callback instanceof GameDialogCallback) {
            GameActivity activity = ((GameDialogCallback) callback).gameActivity;
            // Set before either path below starts, so it is already true whenever the listener
            // ends the screen.
            activity.isCompletedExit = true;
            GameEventListener finishListener = new GameEventListener(activity);
            if (AdManager.canShow(activity, "exit")) {
                AdManager.showAd(activity, "exit", finishListener);
            } else {
                // No ad to wait for: finish as a closed ad would.
                finishListener.onResult(1);
            }
        }
    }
}
