/*
 * Action bound through ButtonTouchListener to the confirm button of PicLostDialog; running it
 * dismisses the dialog.
 */
package app.dialog;

import app.widget.ButtonTouchListener;

public final class PicLostConfirmListener implements ButtonTouchListener.ActionCallback {
    public final PicLostDialog dialog;

    public PicLostConfirmListener(PicLostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        this.dialog.dismiss();
    }
}
