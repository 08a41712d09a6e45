/*
 * Handles the Facebook button of a ShareChooseDialog: it passes choice 0 to the dialog's listener,
 * if one is set, then dismisses the dialog.
 */
package app.share;

import app.widget.ButtonTouchListener;

public final class ShareFacebookListener implements ButtonTouchListener.ActionCallback {
    public final ShareChooseDialog dialog;

    public ShareFacebookListener(ShareChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        ShareChooseDialog.ShareChoiceListener listener = dialog.listener;
        if (listener != null) {
            listener.onChoice(0);
        }
        dialog.dismiss();
    }
}
