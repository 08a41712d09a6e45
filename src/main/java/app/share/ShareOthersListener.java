/*
 * Handles the second button of a ShareChooseDialog: it passes choice 1 to the dialog's listener,
 * if one is set, then dismisses the dialog.
 */
package app.share;

import app.widget.ButtonTouchListener;

public final class ShareOthersListener implements ButtonTouchListener.ActionCallback {
    public final ShareChooseDialog dialog;

    public ShareOthersListener(ShareChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        ShareChooseDialog.ShareChoiceListener listener = dialog.listener;
        if (listener != null) {
            listener.onChoice(1);
        }
        dialog.dismiss();
    }
}
