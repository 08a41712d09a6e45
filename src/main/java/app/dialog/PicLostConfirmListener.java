package app.dialog;

import touch.ButtonTouchListener;

/**
 * Confirm action; only dismisses PicLostDialog.
 */
public final class PicLostConfirmListener implements ButtonTouchListener.Action {
    public final PicLostDialog dialog;

    public PicLostConfirmListener(PicLostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        this.dialog.dismiss();
    }
}
